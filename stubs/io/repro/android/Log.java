/*
 * Stand-in for the Repro SDK's logger io.repro.android.Log (SDK not served): writes to the device log
 * under the tag "Repro".
 */
package io.repro.android;

public final class Log {
    static final String TAG = "Repro";

    private Log() {
    }

    public static void v(String message) {
        android.util.Log.v(TAG, message);
    }

    public static void v(String message, Throwable error) {
        android.util.Log.v(TAG, message, error);
    }

    public static void d(String message, Throwable error) {
        android.util.Log.d(TAG, message, error);
    }

    public static void w(String message) {
        android.util.Log.w(TAG, message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
