/*
 * Runs batches of SQL on one SQLiteDatabase handle, which openDatabase opens and close and
 * shutdown release. rejectClosed walks the statements in order and sends each to execute. execute
 * takes a query path for SELECT and a compiled-statement path for everything else, then turns the
 * outcome into JSON. A SQLite failure marks only its own entry, and the batch goes on.
 */
package plugin.sqlite;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.util.Locale;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A database of the SQLite plugin on the device's own SQLite (android.database.sqlite), the page's
 * androidDatabaseProvider "system". rejectClosed runs a batch: each statement with its parameters,
 * answered together as a list of {type: success, result: {rows, rowsAffected, insertId}} or
 * {type: error, result: {message, code}} (SQLError codes: 4 quota, 5 syntax, 6 constraint). Its
 * subclass SqliteDatabase, the native driver's database, never opens, and so rejects every batch.
 */
public class DatabaseBase {

    /**
     * Set only by openDatabase; close and execute rely on it being set first.
     */
    private SQLiteDatabase db;

    public void openDatabase(File dbFile) {
        db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
    }

    public void close() {
        db.close();
    }

    /** Closes the database as the plugin is destroyed. */
    public void shutdown() {
        close();
    }

    public void rejectClosed(String[] sql, JSONArray[] params, CallbackContext cb) {
        JSONArray results = new JSONArray();
        // sql and params are parallel arrays: params[i] holds the bindings of sql[i].
        for (int i = 0; i < sql.length; i++) {
            try {
                JSONObject result;
                try {
                    result = new JSONObject().put("type", "success").put("result", execute(sql[i], params[i]));
                } catch (SQLiteException e) {
                    // The class check is exact: SQLiteException itself maps to 5, while subclasses
                    // other than constraint and full, such as SQLiteDiskIOException, map to 0.
                    int code = e instanceof SQLiteConstraintException ? 6 : e instanceof SQLiteFullException ? 4
                            : e.getClass() == SQLiteException.class ? 5 : 0;
                    result = new JSONObject().put("type", "error")
                            .put("result", new JSONObject().put("message", e.getMessage()).put("code", code));
                }
                results.put(result);
            } catch (JSONException e) {
                cb.error(e.getMessage());
                return;
            }
        }
        cb.success(results);
    }

    private JSONObject execute(String sql, JSONArray params) throws JSONException {
        JSONObject result = new JSONObject();
        if (DatabaseUtils.getSqlStatementType(sql) == DatabaseUtils.STATEMENT_SELECT) {
            // Queries bind every parameter as text and keep JSON null as SQL NULL, so [5] is
            // passed as "5".
            String[] args = new String[params.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = params.isNull(i) ? null : params.getString(i);
            }
            JSONArray rows = new JSONArray();
            try (Cursor cursor = db.rawQuery(sql, args)) {
                while (cursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (int c = 0; c < cursor.getColumnCount(); c++) {
                        // Integers come back as long and reals as double; text and blob columns
                        // are read through getString.
                        switch (cursor.getType(c)) {
                            case Cursor.FIELD_TYPE_NULL: row.put(cursor.getColumnName(c), JSONObject.NULL); break;
                            case Cursor.FIELD_TYPE_INTEGER: row.put(cursor.getColumnName(c), cursor.getLong(c)); break;
                            case Cursor.FIELD_TYPE_FLOAT: row.put(cursor.getColumnName(c), cursor.getDouble(c)); break;
                            default: row.put(cursor.getColumnName(c), cursor.getString(c));
                        }
                    }
                    rows.put(row);
                }
            }
            return result.put("rows", rows);
        }
        try (SQLiteStatement statement = db.compileStatement(sql)) {
            // Bind positions are 1-based. Doubles and floats bind as real, other numbers as
            // integer, and anything else, booleans included, by its string form.
            for (int i = 0; i < params.length(); i++) {
                Object p = params.get(i);
                if (p == JSONObject.NULL) {
                    statement.bindNull(i + 1);
                } else if (p instanceof Float || p instanceof Double) {
                    statement.bindDouble(i + 1, params.getDouble(i));
                } else if (p instanceof Number) {
                    statement.bindLong(i + 1, params.getLong(i));
                } else {
                    statement.bindString(i + 1, params.getString(i));
                }
            }
            // getSqlStatementType files INSERT, UPDATE, DELETE and REPLACE under STATEMENT_UPDATE.
            // Anything else, such as CREATE or BEGIN, just executes and reports 0 rows.
            if (DatabaseUtils.getSqlStatementType(sql) != DatabaseUtils.STATEMENT_UPDATE) {
                statement.execute();
                return result.put("rowsAffected", 0);
            }
            int rowsAffected = statement.executeUpdateDelete();
            result.put("rowsAffected", rowsAffected);
            String verb = sql.trim().toUpperCase(Locale.ROOT);
            // insertId is read on the same connection right after the change, and only for an
            // INSERT or REPLACE that changed rows. For example, inserting one row reports
            // rowsAffected 1 and that row's rowid.
            if (rowsAffected > 0 && (verb.startsWith("INSERT") || verb.startsWith("REPLACE"))) {
                result.put("insertId", DatabaseUtils.longForQuery(db, "SELECT last_insert_rowid()", null));
            }
            return result;
        }
    }
}
