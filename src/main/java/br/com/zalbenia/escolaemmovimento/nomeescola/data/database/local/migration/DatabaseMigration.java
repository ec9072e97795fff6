package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Schema 16 is the only schema of this app's models, so no older schema needs changes.
 */
public class DatabaseMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
