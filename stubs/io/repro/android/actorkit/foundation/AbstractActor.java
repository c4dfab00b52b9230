/*
 * Stand-in for the Repro SDK's actor base io.repro.android.actorkit.foundation.AbstractActor (SDK not
 * served): each actor runs its callbacks and promises one at a time on its own thread; a callback or
 * promise is identified by its CallbackIdentifier, which also carries the caller's passthrough object,
 * and an aborted callback does not run.
 */
package io.repro.android.actorkit.foundation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractActor {
    public static final ExecutorService commonBackgroundQueue = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "io.repro.background");
        thread.setDaemon(true);
        return thread;
    });

    private final ExecutorService queue = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, getClass().getSimpleName());
        thread.setDaemon(true);
        return thread;
    });

    public static final class CallbackIdentifier {
        private volatile Object passthroughObject;

        public Object getPassthroughObject() {
            return passthroughObject;
        }
    }

    public interface CallbackHandler<T> {
        void onExecute(CallbackIdentifier identifier, T object);
    }

    public interface PromiseHandler<T> {
        void onSuccess(CallbackIdentifier identifier, T result);

        void onFailure(CallbackIdentifier identifier, Throwable error);
    }

    public final class Callback<T> {
        private final CallbackIdentifier identifier = new CallbackIdentifier();
        private final CallbackHandler<T> handler;
        private volatile boolean aborted;

        Callback(CallbackHandler<T> handler) {
            this.handler = handler;
        }

        public boolean isIdentifiedBy(CallbackIdentifier other) {
            return identifier == other;
        }

        public void abort() {
            aborted = true;
        }

        /** Runs the handler on the actor's thread, unless aborted by then. */
        public void execute(final T object) {
            queue.execute(() -> {
                if (!aborted) {
                    handler.onExecute(identifier, object);
                }
            });
        }
    }

    public final class Promise<T> {
        private final CallbackIdentifier identifier = new CallbackIdentifier();
        private final PromiseHandler<T> handler;

        Promise(PromiseHandler<T> handler) {
            this.handler = handler;
        }

        public void setPassthroughObject(Object object) {
            identifier.passthroughObject = object;
        }

        public boolean isIdentifiedBy(CallbackIdentifier other) {
            return identifier == other;
        }

        public void succeed(final T result) {
            queue.execute(() -> handler.onSuccess(identifier, result));
        }

        public void fail(final Throwable error) {
            queue.execute(() -> handler.onFailure(identifier, error));
        }
    }

    protected <T> Callback<T> makeCallback(CallbackHandler<T> handler) {
        return new Callback<>(handler);
    }

    protected <T> Promise<T> makePromise(PromiseHandler<T> handler) {
        return new Promise<>(handler);
    }
}
