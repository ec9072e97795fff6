/*
 * Checks that the application Robolectric creates is DefaultApplication and that its start-up gave
 * Realm a default configuration at schema version 16 with DatabaseMigration, and Calligraphy the
 * Font Awesome font path.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.local.migration.DatabaseMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class DefaultApplicationTest {

    @Test
    public void onCreateConfiguresRealmAndCalligraphy() {
        // Robolectric creates the application class the manifest declares, so this also checks
        // that entry.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DefaultApplication);
        RealmConfiguration config = Realm.getDefaultConfiguration();
        assertEquals(16L, config.getSchemaVersion());
        assertTrue(config.getMigration() instanceof DatabaseMigration);
        assertEquals("fonts/Font-Awesome.ttf", CalligraphyConfig.get().getFontPath());
    }
}
