package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.driver.SupportSQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

import com.salesforce.android.smi.database.room.CoreDatabase_Impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseTest {

    static RoomDatabase open(int kind, String name) {
        return new EncryptedDatabaseFactory(kind).invoke(RuntimeEnvironment.getApplication(), name,
                new SupportOpenHelperFactory(new byte[32]));
    }

    @Test
    public void coreDatabaseOpensOnTheTreesSchema() {
        RoomDatabase core = open(1, "core-test");
        SupportSQLiteDatabase db = core.getOpenHelper().getWritableDatabase();
        assertEquals(18, db.getVersion());
        try (Cursor c = db.query("SELECT count(*) FROM sqlite_master WHERE type IN ('table','view') AND name LIKE 'Database%'")) {
            c.moveToFirst();
            assertEquals(44, c.getInt(0));
        }
        // Room checks the schema only after a migration: the tables and views that createAllTables makes are the ones
        // that onValidateSchema expects.
        DatabaseOpenDelegate delegate = new DatabaseOpenDelegate((CoreDatabase_Impl) core);
        assertTrue(delegate.onValidateSchema(new SupportSQLiteConnection(db)).isValid);
    }
}
