/*
 * Stand-in for the Repro SDK's leveled logger (recovered as io.repro.android.EntriesContinuation; SDK
 * not served): each level formats its message (String.format, US locale) and writes it to the device
 * log under the tag "Repro", with a trailing Throwable argument as the error.
 */
package io.repro.android;

import java.util.Locale;

public final class EntriesContinuation {
    private EntriesContinuation() {
    }

    public static void Trace(String format, Object... args) {
        android.util.Log.v(Log.TAG, format(format, args), error(args));
    }

    public static void Debug(String format, Object... args) {
        android.util.Log.d(Log.TAG, format(format, args), error(args));
    }

    public static void Info(String format, Object... args) {
        android.util.Log.i(Log.TAG, format(format, args), error(args));
    }

    public static void Warn(String format, Object... args) {
        android.util.Log.w(Log.TAG, format(format, args), error(args));
    }

    public static void Error(String format, Object... args) {
        android.util.Log.e(Log.TAG, format(format, args), error(args));
    }

    /** A failed assertion of the SDK: logged as an error, the caller goes on. */
    public static void Assert(String format, Object... args) {
        android.util.Log.e(Log.TAG, "Assertion failed: " + format(format, args), error(args));
    }

    private static String format(String format, Object[] args) {
        return args.length == 0 ? format : String.format(Locale.US, format, args);
    }

    private static Throwable error(Object[] args) {
        return args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
    }
}
