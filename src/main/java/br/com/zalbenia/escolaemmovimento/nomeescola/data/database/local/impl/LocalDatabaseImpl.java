/*
 * Realm-backed user store. Reads query User objects in the default Realm, and a lookup by login
 * scans those results.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.impl;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.LocalDatabase;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;

public class LocalDatabaseImpl implements LocalDatabase {

    @Override
    public OrderedRealmCollection<User> getUsers() {
        // findAll returns a live Realm collection, so it reflects writes made after this call.
        return Realm.getDefaultInstance().where(User.class).findAll();
    }

    @Override
    public User getUser(String login) {
        for (User user : getUsers()) {
            // Users with a null login never match. With no match, or when null is asked for, the
            // result is null.
            if (user.getLogin() != null && user.getLogin().equals(login)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Replaces the stored user with the same login.
     */
    @Override
    public void saveUser(User user) {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(user));
    }
}
