/*
 * Stand-in for the Repro SDK's checked exception io.repro.android.ReproException (SDK not served).
 */
package io.repro.android;

public class ReproException extends Exception {
    public ReproException(String message) {
        super(message);
    }

    public ReproException(String message, Throwable cause) {
        super(message, cause);
    }
}
