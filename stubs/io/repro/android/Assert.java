/*
 * Stand-in for the Repro SDK's io.repro.android.Assert (SDK not served): a failed assertion is logged
 * as an error and the caller goes on.
 */
package io.repro.android;

public final class Assert {
    private Assert() {
    }

    public static void assertFailed(String message) {
        EntriesContinuation.Assert(message);
    }
}
