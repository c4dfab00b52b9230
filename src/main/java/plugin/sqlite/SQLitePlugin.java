/*
 * Keeps one Database per name in a map and routes every open, batch, close and delete for that
 * name through that Database's task chain. Its work therefore runs in order, even though each task
 * runs on a pool thread. open registers the name before the open task runs, so requests sent right
 * after it queue behind the open; a failed open, a close or a delete removes the name.
 */
package plugin.sqlite;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SQLite storage (the page's window.sqlitePlugin): open [{name, androidOldDatabaseImplementation?}]
 * opens the database file of that name, on the native driver (SqliteDatabase) or, with
 * androidOldDatabaseImplementation (the page's androidDatabaseProvider "system"), on the device's
 * own SQLite (DatabaseBase); backgroundExecuteSqlBatch [{dbargs: {dbname}, executes: [{sql,
 * params}]}] runs a batch; close and delete [{path}]. Each database's requests (ExecRequest) run in
 * order on Cordova's thread pool.
 */
public class SQLitePlugin extends CordovaPlugin {

    /**
     * Entries are added in execute and removed from pool tasks, so the map is shared across
     * threads.
     */
    private final Map<String, Database> databases = new ConcurrentHashMap<>();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext cbc) throws JSONException {
        switch (action) {
            case "open": {
                JSONObject options = args.getJSONObject(0);
                String name = options.getString("name");
                Database database = new Database(name);
                // A second open of a name already held is refused and leaves the first entry in
                // place.
                if (databases.putIfAbsent(name, database) != null) {
                    cbc.error("INTERNAL ERROR: database already open for db name: " + name);
                } else {
                    database.then(() -> database.open(options.has("androidOldDatabaseImplementation"), cbc));
                }
                return true;
            }
            case "close":
            case "delete": {
                String name = args.getJSONObject(0).getString("path");
                Database database = databases.get(name);
                if (database != null) {
                    ExecRequest request = new ExecRequest(cbc, action.equals("delete"));
                    database.then(() -> database.run(request));
                } else if (action.equals("close") || cordova.getActivity().deleteDatabase(name)) {
                    cbc.success();
                } else {
                    cbc.error("couldn't delete database");
                }
                return true;
            }
            case "executeSqlBatch":
            case "backgroundExecuteSqlBatch": {
                JSONObject batch = args.getJSONObject(0);
                JSONArray executes = batch.getJSONArray("executes");
                String[] sql = new String[executes.length()];
                JSONArray[] params = new JSONArray[executes.length()];
                // Each execute needs both sql and a params array; if either is missing, a
                // JSONException is thrown out of execute before anything is queued.
                for (int i = 0; i < sql.length; i++) {
                    sql[i] = executes.getJSONObject(i).getString("sql");
                    params[i] = executes.getJSONObject(i).getJSONArray("params");
                }
                Database database = databases.get(batch.getJSONObject("dbargs").getString("dbname"));
                if (database == null) {
                    cbc.error("INTERNAL PLUGIN ERROR: database not open");
                } else {
                    ExecRequest request = new ExecRequest(sql, params, cbc);
                    database.then(() -> database.run(request));
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onDestroy() {
        for (Database database : databases.values()) {
            // db stays null when the open failed or has not run.
            if (database.db != null) {
                database.db.shutdown();
            }
        }
        databases.clear();
    }

    /** One open database, whose tasks run one after another on the thread pool. */
    private final class Database {
        final String name;
        DatabaseBase db;
        /**
         * Tail of the chain; starting it completed lets the first task run at once.
         */
        private CompletableFuture<Void> last = CompletableFuture.completedFuture(null);

        Database(String name) {
            this.name = name;
        }

        /**
         * Synchronized so two callers cannot both chain onto the same old tail, which would let
         * their tasks run side by side.
         */
        synchronized void then(Runnable task) {
            last = last.thenRunAsync(task, cordova.getThreadPool());
        }

        void open(boolean android, CallbackContext cbc) {
            File file = cordova.getActivity().getDatabasePath(name);
            // The databases directory may not exist yet on first use.
            file.getParentFile().mkdirs();
            try {
                DatabaseBase opened = android ? new DatabaseBase() : new SqliteDatabase();
                opened.openDatabase(file);
                // Assigned only after openDatabase returns, so a failed open leaves db null.
                db = opened;
                cbc.success();
            } catch (Throwable e) {
                // Dropping the name lets the page retry the open.
                databases.remove(name);
                cbc.error("can't open database " + e);
            }
        }

        void run(ExecRequest request) {
            try {
                // A request without stop is a batch. One with stop closes the database and, when
                // abort is set, also deletes its file.
                if (!request.stop) {
                    db.rejectClosed(request.sql, request.params, request.cb);
                    return;
                }
                db.close();
                databases.remove(name);
                if (!request.abort || cordova.getActivity().deleteDatabase(name)) {
                    request.cb.success();
                } else {
                    request.cb.error("couldn't delete database");
                }
            } catch (RuntimeException e) {
                // A runtime failure from the database goes to this request's callback, and the
                // task still completes normally, so later tasks in the chain still run.
                request.cb.error(e.toString());
            }
        }
    }
}
