package br.com.zalbenia.escolaemmovimento.nomeescola.data.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.LocalDatabase;
import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.impl.LocalDatabaseImpl;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile.ContextProfile;

import java.util.List;

/**
 * The session: the signed-in user's login is kept in the preferences, the user in the local
 * database.
 */
public class LocalDataSource {
    private static final String KEY_USER_LOGIN = "SESSION_USER_LOGIN";
    private static LocalDataSource instance;
    /** The contexts of the login in progress, for the context chooser. */
    private static List<ContextProfile> contextProfiles;

    private final SharedPreferences preferences;
    private final LocalDatabase localDatabase;

    public LocalDataSource(Context context, LocalDatabase localDatabase) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.localDatabase = localDatabase;
    }

    public static synchronized LocalDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataSource(context.getApplicationContext(), new LocalDatabaseImpl());
        }
        return instance;
    }

    public User getUser() {
        String login = preferences.getString(KEY_USER_LOGIN, null);
        return (login == null ? null : localDatabase.getUser(login));
    }

    /**
     * Stores the user and makes it the session's.
     */
    public void setUser(User user) {
        localDatabase.saveUser(user);
        preferences.edit().putString(KEY_USER_LOGIN, user.getLogin()).apply();
    }

    /**
     * The client's domain is the signed-in user's base URL.
     */
    public String getDomain() {
        User user = getUser();
        return (user != null ? user.getBaseUrl() : null);
    }

    public List<ContextProfile> getContextProfiles() {
        return contextProfiles;
    }

    public void setContextProfiles(List<ContextProfile> profiles) {
        contextProfiles = profiles;
    }
}
