package br.com.zalbenia.escolaemmovimento.nomeescola.data.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * Null when the object is null or the key is missing or null.
     */
    public static String getString(JSONObject json, String key) throws JSONException {
        return (json == null || json.isNull(key)) ? null : json.getString(key);
    }
}
