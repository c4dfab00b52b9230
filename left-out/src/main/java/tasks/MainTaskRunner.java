/*
 * A lazily created shared TaskRunnerBase that owns a ThreadPoolRunner; a ThreadExecutor is kept
 * alongside it as a static.
 */
package tasks;

import app.browser.ThreadExecutor;

import executor.TaskRunnerBase;

public final class MainTaskRunner extends TaskRunnerBase {

    public static final ThreadExecutor defaultExecutor = new ThreadExecutor(2);

    public static volatile MainTaskRunner instance;

    public final ThreadPoolRunner workerRunner = new ThreadPoolRunner();

    public MainTaskRunner() {
        super(2);
    }

    public static MainTaskRunner getInstance() {
        // Because the field is volatile, this fast path skips the lock once the instance is set.
        // The second check under the lock stops two threads from each creating one.
        if (instance != null) {
            return instance;
        }
        synchronized (MainTaskRunner.class) {
            if (instance == null) {
                instance = new MainTaskRunner();
            }
        }
        return instance;
    }
}
