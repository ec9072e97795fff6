/*
 * Writes one GpsUserPermission as a JSON string with a fresh default Gson, which leaves null
 * fields out.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.serializers.gpsTracker;

import com.google.gson.Gson;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;

public class GpsUserPermissionSerializer {
    public static String serialize(GpsUserPermission permission) {
        return new Gson().toJson(permission);
    }
}
