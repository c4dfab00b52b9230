/*
 * Stand-in for the Repro SDK's io.repro.android.Utils (SDK not served): only its named single-thread
 * executor.
 */
package io.repro.android;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Utils {
    private Utils() {
    }

    public static ExecutorService newSingleThreadExecutor(final String name) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
