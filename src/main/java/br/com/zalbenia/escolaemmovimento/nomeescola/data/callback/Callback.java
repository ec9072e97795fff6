package br.com.zalbenia.escolaemmovimento.nomeescola.data.callback;

/**
 * The result of a login request.
 */
public interface Callback<T> {
    void onLoginSuccess(T data);

    void onLoginError(Exception e);
}
