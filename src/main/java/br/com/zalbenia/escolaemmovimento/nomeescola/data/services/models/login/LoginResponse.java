/*
 * Holds one sign-in answer; nothing here sets the fields, so they come from outside the class and
 * any field an endpoint leaves out stays null.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.login;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission.LoginPermissions;

/**
 * The answer of the sign-in endpoints: each fills the fields it has.
 */
public class LoginResponse {
    User user;
    /**
     * Null, not empty, when the answer carries no contexts.
     */
    List<ContextProfile> contexts;
    LoginPermissions loginPermissions;
    String message;

    public User getUser() {
        return user;
    }

    public List<ContextProfile> getContexts() {
        return contexts;
    }

    public LoginPermissions getLoginPermissions() {
        return loginPermissions;
    }

    public String getMessage() {
        return message;
    }
}
