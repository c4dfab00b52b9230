/*
 * Executor whose strategy is fixed by kind at construction.
 */
package app.browser;

import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;

public final class ThreadExecutor implements Executor {
    // 0: new thread, 1: calling thread, otherwise the shared worker executor
    public final int kind;
    
    public ThreadExecutor(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public void execute(final Runnable runnable) {
        switch (this.kind) {
            case 0: {
                new Thread(runnable).start();
                return;
            }
            case 1: {
                runnable.run();
                return;
            }
            default: {
                // Hands the task to the disk I/O pool of the Architecture Components task
                // executor, so it is queued there rather than run on the caller.
                ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
                return;
            }
        }
    }
}
