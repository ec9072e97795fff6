package br.com.zalbenia.escolaemmovimento.nomeescola.data.network;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * BaseUrlInterceptor puts each request on its real host, so the base URL here is only the
     * default one.
     */
    public static Retrofit create(Gson gson, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl("https://school.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
