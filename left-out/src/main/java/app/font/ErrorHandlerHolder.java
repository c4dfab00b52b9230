/*
 * Creates the shared ErrorHandler once, at class initialization, keyed by ExceptionKey and with
 * priority 0.
 */
package app.font;

import concurrency.ExceptionKey;

public final class ErrorHandlerHolder {
    public static final ErrorHandler errorHandler;

    static {
        ErrorHandler handler;
        handler = new ErrorHandler(ExceptionKey.INSTANCE, 0);
        errorHandler = handler;
    }
}
