/*
 * Runs a periodic environment check. While ResistanceUtility reports the environment as passing,
 * each run reposts itself on the handler after intervalMs, and once the check fails it calls exit.
 * The caller must post the first run.
 */
package app.browser;

import android.os.Handler;

import com.accenture.jp.acts.cordova.ResistanceUtility;

public final class ExitWatchdog implements Runnable {
    public final Handler handler;
    public final long intervalMs;
    
    public ExitWatchdog(final Handler handler, final long intervalMs) {
        this.handler = handler;
        this.intervalMs = intervalMs;
    }
    
    // Re-checks the environment periodically and exits once the check fails
    @Override
    public void run() {
        if (ResistanceUtility.isEnvironmentSafe()) {
            this.handler.postDelayed(this, this.intervalMs);
            return;
        }
        ResistanceUtility.exit(0);
    }
}
