/*
 * Sign-in options from the API; Parceler uses the no-argument constructor to rebuild an unwrapped
 * instance.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.permission;

import org.parceler.Parcel;

/**
 * What the sign-in screens offer: registration, anonymous and SMS login.
 */
@Parcel
public class LoginPermissions {
    boolean canAddUser;
    String addUserUrl;
    String addUserMessage;
    boolean useOnlyAnonymousLogin;
    boolean showAnonymousLogin;
    boolean allowSmsLogin;

    public LoginPermissions() {
    }

    /**
     * Sets only the registration fields; every login flag stays false.
     */
    public LoginPermissions(boolean canAddUser, String addUserUrl, String addUserMessage) {
        this.canAddUser = canAddUser;
        this.addUserUrl = addUserUrl;
        this.addUserMessage = addUserMessage;
    }

    public boolean getCanAddUser() {
        return canAddUser;
    }

    public String getAddUserUrl() {
        return addUserUrl;
    }

    public String getAddUserMessage() {
        return addUserMessage;
    }

    public boolean getUseOnlyAnonymousLogin() {
        return useOnlyAnonymousLogin;
    }

    /**
     * Unlike the other getters, this one is named after its field, with no "get" prefix.
     */
    public boolean showAnonymousLogin() {
        return showAnonymousLogin;
    }

    public boolean getAllowSmsLogin() {
        return allowSmsLogin;
    }
}
