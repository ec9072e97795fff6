/*
 * Runs contract table statements on in-memory SQLite databases. One test checks that the messages
 * table's create statement, projection and default sort order form a working query; the other
 * checks that feedStudent rejects a second identical FEED_ID and FEED_ID_STUDENT pair.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract.feed.FeedStudentContract;

@RunWith(RobolectricTestRunner.class)
public class ContractsSqlTest {

    @Test
    public void messagesTableAnswersItsProjection() {
        // create(null) makes a fresh in-memory database for this test alone.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(MessageContract.CREATE_TABLE_SQL);
        ContentValues values = new ContentValues();
        values.put("corpo", "Olá");
        // Only corpo is given, so the other columns must take defaults or null for the row to be
        // counted.
        db.insert("mensagens", null, values);
        try (Cursor cursor = db.query("mensagens", MessageContract.PROJECTION, null, null, null, null, MessageContract.DEFAULT_SORT_ORDER)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test(expected = SQLiteConstraintException.class)
    public void feedStudentPairIsStoredOnce() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(FeedStudentContract.CREATE_TABLE_SQL);
        ContentValues pair = new ContentValues();
        pair.put("FEED_ID", 1);
        pair.put("FEED_ID_STUDENT", 2);
        db.insertOrThrow("feedStudent", null, pair);
        // insertOrThrow, unlike insert, raises the constraint error the test expects; the first
        // insert must succeed.
        db.insertOrThrow("feedStudent", null, pair);
    }
}
