package io.liteglue;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SQLite native driver of cordova-sqlite-storage (sqlc-ndk-native-driver, a native
 * library built for Android only): the members that plugin.sqlite.SqliteDatabase calls, handing on
 * to the device's own SQLite (android.database.sqlite). Its library, which SqliteDatabase loads, is
 * stubs/native/sqlc-ndk-native-driver.c.
 */
public final class SQLiteNDKNativeDriver {

    /** The driver's API version. */
    private static final int API_VERSION = 4;
    /** sqlc_db_open's flags, as SQLite's: SQLITE_OPEN_READONLY, READWRITE, CREATE. */
    private static final int READWRITE = 2, CREATE = 4;

    private static final Map<Long, SQLiteDatabase> handles = new ConcurrentHashMap<>();

    /** 0 when the caller's API version is this driver's, else 21 (SQLITE_MISUSE). */
    public static int sqlc_api_version_check(int version) {
        return version == API_VERSION ? 0 : 21;
    }

    /** Opens the database file; a handle, or minus SQLite's CANTOPEN (14) when it can't be opened. */
    public static long sqlc_db_open(String path, int flags) {
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null,
                    ((flags & READWRITE) != 0 ? SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READONLY)
                            | ((flags & CREATE) != 0 ? SQLiteDatabase.CREATE_IF_NECESSARY : 0));
            long handle = handles.size() + 1L;
            handles.put(handle, db);
            return handle;
        } catch (RuntimeException e) {
            return -14;
        }
    }
}
