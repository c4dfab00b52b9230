/*
 * A coroutine context element, registered under the key passed to its constructor, that serves as
 * an exception handler. It also stores an int priority; handleException only reads that priority,
 * and the two private handlers have empty bodies.
 */
package app.font;

import concurrency.CoroutineExceptionHandler;
import coroutines.AbstractContextElement;
import coroutines.ContextKey;
import coroutines.ContextProvider;

public final class ErrorHandler extends AbstractContextElement implements CoroutineExceptionHandler {
    public final int priority;

    public ErrorHandler(ContextKey key, int priority) {
        super(key);
        this.priority = priority;
    }

    // Exceptions are dropped.
    @Override
    public final void handleException(ContextProvider context, Throwable throwable) {
        int priority = this.priority;
    }

    private final void handleError(ContextProvider context, Throwable throwable) {
    }

    private final void handleFailure(ContextProvider context, Throwable throwable) {
    }
}
