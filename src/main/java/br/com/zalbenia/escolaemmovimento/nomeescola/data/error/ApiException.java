package br.com.zalbenia.escolaemmovimento.nomeescola.data.error;

/**
 * An error answered by the API: its code, its message and, where the app has one, the string
 * resource to show instead.
 */
public class ApiException extends Exception {
    private final String code;
    private final Integer messageRes;

    public ApiException(String code, String message, Integer messageRes) {
        super(message);
        this.code = code;
        this.messageRes = messageRes;
    }

    public String getCode() {
        return code;
    }

    public Integer getMessageRes() {
        return messageRes;
    }
}
