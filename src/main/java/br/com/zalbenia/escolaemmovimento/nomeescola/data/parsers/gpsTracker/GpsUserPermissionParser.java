/*
 * Turns a JSON string into one GpsUserPermission with a fresh default Gson; it is the counterpart
 * of GpsUserPermissionSerializer.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.parsers.gpsTracker;

import com.google.gson.Gson;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

public class GpsUserPermissionParser {
    public static GpsUserPermission parse(String json) {
        return new Gson().fromJson(json, GpsUserPermission.class);
    }
}
