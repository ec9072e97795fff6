package br.com.zalbenia.escolaemmovimento.nomeescola.data.network;

/**
 * Default timeouts of the API clients, in seconds.
 */
public class ApiClientFactory {
    public static final Integer CONNECT_TIMEOUT = 30;
    public static final Integer READ_TIMEOUT = 30;
    public static final Integer WRITE_TIMEOUT = 30;
}
