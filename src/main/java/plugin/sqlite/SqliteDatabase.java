/*
 * A DatabaseBase backed by the native SQLite NDK driver. Its static initializer loads the library
 * and checks that the driver's API version matches 4. Close and shutdown do nothing. Requests
 * arriving after close fail through their callback. Opening passes the file's absolute path to the
 * native open call, and any Throwable is rethrown unchecked.
 */
package plugin.sqlite;

import plugin.driver.IdGenerator;

import io.liteglue.SQLiteNDKNativeDriver;

import java.io.File;
import java.sql.SQLException;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public final class SqliteDatabase extends DatabaseBase {
    public static final IdGenerator guard;

    static {
        IdGenerator generator = new IdGenerator(7);
        // Load the native driver only once and verify its API version.
        if (!IdGenerator.loaded) {
            System.loadLibrary("sqlc-ndk-native-driver");
            // A nonzero result throws here, which fails class initialization and leaves the class
            // unusable.
            if (SQLiteNDKNativeDriver.sqlc_api_version_check(4) != 0) {
                throw new RuntimeException("native library version mismatch");
            }
            // Setting the shared flag after a successful check makes later initializers skip both
            // the load and the check.
            IdGenerator.loaded = true;
        }
        guard = generator;
    }

    @Override
    public final void close() {}
    @Override
    public final void shutdown() {}

    @Override
    public final void rejectClosed(String[] sql, JSONArray[] args, CallbackContext cb) {
        // The callback fails at once, and none of the statements are run.
        cb.error("database has been closed");
    }

    @Override
    public final void openDatabase(File dbFile) {
        try {
            String path = dbFile.getAbsolutePath();
            guard.getClass();
            // A null path becomes an SQLException, which the catch below rethrows.
            if (path == null) throw new SQLException("null argument", "failed", 21);
            SQLiteNDKNativeDriver.sqlc_db_open(path, 6);
            throw null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The unchecked generic cast is erased, so checked exceptions such as SQLException leave
     * openDatabase without a throws clause. The original Throwable propagates unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
