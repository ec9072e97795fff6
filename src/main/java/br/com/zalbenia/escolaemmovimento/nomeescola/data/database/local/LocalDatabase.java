/*
 * Store of User records: list them all, look one up by login, and save one.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import io.realm.OrderedRealmCollection;

public interface LocalDatabase {
    OrderedRealmCollection<User> getUsers();

    User getUser(String login);

    void saveUser(User user);
}
