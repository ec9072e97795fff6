package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

/**
 * A permission to pick a student up: who may (details), for which student, permanent or temporary.
 */
public class GpsUserPermission {
    public int id;
    public GpsPermissionDetails details;
    public String reference;
    public Student student;
    public String type;
    int personId;

    public int getPersonId() {
        return personId;
    }

    public static class Student {
        public String name;
    }
}
