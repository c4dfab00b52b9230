/*
 * Creates threads that share one name and run at background priority, both in Android's process
 * scheduler and as Java thread priority.
 */
package emoji;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Background-priority threads of one name (emoji2's loading executor threads).
 */
public final class NamedThreadFactory implements ThreadFactory {
    private final String name;

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // This is set inside the new thread because Process.setThreadPriority applies to
                // the calling thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, name);
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
