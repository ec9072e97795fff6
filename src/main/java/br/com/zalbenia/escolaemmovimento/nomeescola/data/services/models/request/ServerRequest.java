package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.request;

import java.util.HashMap;

/**
 * The JSON body of a sign-in request, field by field.
 */
public class ServerRequest extends HashMap<String, String> {

    public static ServerRequest create(String androidId, String url) {
        return new ServerRequest().with("deviceId", androidId).with("url", url);
    }

    public ServerRequest with(String key, String value) {
        put(key, value);
        return this;
    }
}
