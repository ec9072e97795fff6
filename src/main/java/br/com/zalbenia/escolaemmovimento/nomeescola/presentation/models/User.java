/*
 * The signed-in user as Realm stores it: login, display name, token and the three parts of the
 * server address, each with a plain getter and setter.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {
    /**
     * As the Realm primary key, login is unique among stored users, so two User records with the
     * same login can't both be kept.
     */
    @PrimaryKey
    private String login;
    private String name;
    private String token;
    /**
     * The server address is kept as three separate fields, and nothing in this class joins them.
     */
    private String baseUrl;
    private String baseApi;
    private String baseScheme;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseApi() {
        return baseApi;
    }

    public void setBaseApi(String baseApi) {
        this.baseApi = baseApi;
    }

    public String getBaseScheme() {
        return baseScheme;
    }

    public void setBaseScheme(String baseScheme) {
        this.baseScheme = baseScheme;
    }
}
