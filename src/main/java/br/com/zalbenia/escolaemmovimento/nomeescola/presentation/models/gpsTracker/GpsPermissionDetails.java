package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

/**
 * The person a pickup permission is given to.
 */
public class GpsPermissionDetails {
    public String name;
    public String document;
    public String imageUrl;
}
