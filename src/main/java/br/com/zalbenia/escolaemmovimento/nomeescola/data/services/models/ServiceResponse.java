package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models;

/**
 * The API's answer to an action: its message.
 */
public class ServiceResponse {
    public String message;
}
