/*
 * Holds only the context and asks ApiClient.getInstance for the client on every call, instead of
 * keeping a reference to it.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.network;

import android.content.Context;

/**
 * Gives the services the app's Volley client.
 */
public class DataHelper {
    private final Context context;

    public DataHelper(Context context) {
        this.context = context;
    }

    public ApiClient getApiClient() {
        return ApiClient.getInstance(context);
    }
}
