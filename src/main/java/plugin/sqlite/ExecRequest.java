/*
 * Carries either a batch of SQL statements with parameters and a callback, or a stop signal that
 * can also close and abort.
 */
package plugin.sqlite;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public final class ExecRequest {
    public final String[] sql;
    public final JSONArray[] params;
    public final CallbackContext cb;
    public final boolean stop;
    public final boolean close;
    public final boolean abort;

    /**
     * This is the work request: all three control flags stay false.
     */
    public ExecRequest(String[] sql, JSONArray[] params, CallbackContext cb) {
        this.stop = false;
        this.close = false;
        this.abort = false;
        this.sql = sql;
        this.params = params;
        this.cb = cb;
    }

    /**
     * This always sets stop and close, takes abort from the caller, and leaves sql and params
     * null.
     */
    public ExecRequest(CallbackContext cb, boolean abort) {
        this.stop = true;
        this.close = true;
        this.abort = abort;
        this.sql = null;
        this.params = null;
        this.cb = cb;
    }

    /**
     * This is a bare stop: only stop is true, and with a null callback nothing can be reported
     * back.
     */
    public ExecRequest() {
        this.stop = true;
        this.close = false;
        this.abort = false;
        this.sql = null;
        this.params = null;
        this.cb = null;
    }
}
