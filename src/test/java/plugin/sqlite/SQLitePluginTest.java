/*
 * Opens a database through the SQLite plugin and runs two statement batches on it, checking the
 * JSON result for each statement. batch builds the single-database request that
 * backgroundExecuteSqlBatch takes.
 */
package plugin.sqlite;

import static org.junit.Assert.assertEquals;

import com.MinnaNoGinko.bankapp.MainActivity;
import com.MinnaNoGinko.bankapp.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SQLitePluginTest {

    /**
     * Puts the given execute entries, each a sql string with its params, in a batch addressed to
     * bank.db, the database opened earlier.
     */
    private static String batch(String executes) {
        return "[{\"dbargs\":{\"dbname\":\"bank.db\"},\"executes\":[" + executes + "]}]";
    }

    @Test
    public void rowsInsertedWithParametersAreSelectedBack() throws Exception {
        PageBridge page = new PageBridge(Robolectric.setupActivity(MainActivity.class));
        // The native driver's database never opens (its open ends in the recovered "throw null").
        assertEquals(Arrays.asList("callback SQLitePlugin1 ERROR keepCallback=false "
                        + "\"can't open database java.lang.NullPointerException: Cannot throw exception because \\\"null\\\" is null\""),
                page.exec("SQLitePlugin", "open", "[{\"name\":\"bank.db\"}]"));
        // With androidOldDatabaseImplementation set the open succeeds, and the batches below run
        // on this database.
        assertEquals(Arrays.asList("callback SQLitePlugin2 OK keepCallback=false \"OK\""),
                page.exec("SQLitePlugin", "open", "[{\"name\":\"bank.db\",\"androidOldDatabaseImplementation\":1}]"));
        // CREATE affects no rows; the INSERT binds the params in order and reports one row
        // affected with insertId 1, the first rowid.
        assertEquals(Arrays.asList("callback SQLitePlugin3 OK keepCallback=false [{\"type\":\"success\",\"result\":{\"rowsAffected\":0}},"
                        + "{\"type\":\"success\",\"result\":{\"rowsAffected\":1,\"insertId\":1}}]"),
                page.exec("SQLitePlugin", "backgroundExecuteSqlBatch", batch(
                        "{\"sql\":\"CREATE TABLE payee (id INTEGER PRIMARY KEY, name TEXT, amount REAL)\",\"params\":[]},"
                        + "{\"sql\":\"INSERT INTO payee (name, amount) VALUES (?, ?)\",\"params\":[\"Yamada\",1200.5]}")));
        // A failing statement doesn't fail the batch: it yields an error entry with SQLite's
        // message and a code. The SELECT before it still returns its row, with the amount kept as
        // 1200.5.
        assertEquals(Arrays.asList("callback SQLitePlugin4 OK keepCallback=false [{\"type\":\"success\",\"result\":{\"rows\":"
                        + "[{\"id\":1,\"name\":\"Yamada\",\"amount\":1200.5}]}},{\"type\":\"error\",\"result\":{\"message\":"
                        + "\"near \\\"SELEC\\\": syntax error (code 1 SQLITE_ERROR): , while compiling: SELEC name FROM payee\",\"code\":5}}]"),
                page.exec("SQLitePlugin", "backgroundExecuteSqlBatch", batch(
                        "{\"sql\":\"SELECT * FROM payee WHERE name = ?\",\"params\":[\"Yamada\"]},{\"sql\":\"SELEC name FROM payee\",\"params\":[]}")));
    }
}
