/*
 * Generic asynchronous result: one success value or one failure exception.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(Exception error);
}
