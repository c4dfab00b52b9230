/*
 * Static checks for root signals, debugging and the app's signing certificate, backed by a native
 * library loaded when the class is first used. Every check reaches the running plugin only through
 * pluginRef, so until ResistancePlugin sets it they fall back to their default results. handler is
 * shared with ResistancePlugin for delayed tasks. isEnvironmentSafe combines the root and debug
 * results, and runChecks runs root, debug and signature checks in order, calling the native exit
 * on a failure.
 */
package com.accenture.jp.acts.cordova;

import com.scottyab.rootbeer.RootBeer;

import app.browser.IntervalProvider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;

import androidx.annotation.Keep;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Objects;

import org.apache.cordova.LOG;

public final class ResistanceUtility {
    /**
     * Set by ResistancePlugin.pluginInitialize and cast to IntervalProvider when read; while null
     * or cleared, getPluginContext returns null and getPluginHash returns "".
     */
    public static WeakReference pluginRef;

    public static Handler handler;

    static {
        // If the native library cannot be loaded, initialising this class fails and every use of
        // it throws.
        System.loadLibrary("resistance");
    }

    //========
    //
    // Utility functions
    //
    //========

    public static native void   initialize();

    public static native void   log(final String message);

    @Keep
    public static void exit() {
        // Throws rather than ending the process, so the stack unwinds unless a caller catches
        // RuntimeException.
        throw new RuntimeException("exit with resistance");
    }

    public static native void   exit(final int value);

    public static void logMessage(final String message){
        LOG.d("Resistance", message);
    }


    /**
     * A failing root, debugging or signature check calls the native exit(0). Any exception on the way is
     * logged natively and ends in exit(), which throws.
     */
    public static void runChecks() {
        logMessage("start checking ...");

        try {
            // check1: root checking & custom build check
            if (isThreatDetected()) {
                exit(0);
            }

            // check2: check the debugging
            if (!Debug.isDebuggerConnected()) {
                if (isDebuggable()) {
                    exit(0);
                }
            }

            // check3: check signature
            if (isSignatureInvalid()) {
                exit(0);
            }
        } catch (final Exception e) {
            log("got an exception " + e.toString());
            exit();
        }

        logMessage("finished checking ...");
    }

    /**
     * Returns null when pluginRef is null, cleared or not an IntervalProvider; the exception is
     * logged, not thrown.
     */
    public static Context getPluginContext() {
        Context context = null;
        try {
            //noinspection ConstantConditions
            context = ((IntervalProvider) pluginRef.get()).getContext();
        } catch (final Exception e) {
            logMessage("got an exception " + e.toString());
        }
        return context;
    }

    /**
     * Same lookup as getPluginContext for the expected hash; any failure returns "".
     */
    public static String getPluginHash() {
        String hash = "";
        try {
            //noinspection ConstantConditions
            hash = ((IntervalProvider) pluginRef.get()).getHash();
        } catch (final Exception e) {
            logMessage("got an exception " + e.toString());
        }
        return hash;
    }

    /**
     * Reads the public static DEBUG field of the package's BuildConfig class by reflection;
     * getBoolean ignores its object argument for a static field. A missing class or field leaves
     * false, while a null context raises a NullPointerException that is not caught here.
     */
    public static boolean isDebugBuild() {
        var debug = false;
        try {
            Context context = getPluginContext();
            Class<?> c = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = null;
            try {
                field = c.getField("DEBUG");
            } catch (NoSuchFieldException e) {
                logMessage(e.toString());
            }
            if (field != null) {
                try {
                    debug = field.getBoolean(c);
                } catch (IllegalAccessException e) {
                    logMessage(e.toString());
                }
            }
        } catch (final ClassNotFoundException e) {
            logMessage("got an exception " + e.toString());
        }
        return debug;
    }

    /**
     * Tests FLAG_DEBUGGABLE in the installed application's info; any failure, including a null
     * context, gives false.
     */
    public static boolean isDebuggable() {
        boolean debug = false;
        try {
            Context context = getPluginContext();
            debug = (context.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (final Exception e) {
            logMessage("got an exception " + e.toString());
        }
        return debug;
    }

    /**
     * Any one of three signals sets the result: build tags containing "test-keys", a Superuser.apk
     * under /system/app, or a file at any listed su path. The loop stops at the first path found.
     */
    public static boolean isRooted() {
        var rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
        rooted |= new File("/system/app/Superuser.apk").exists();

        final String[] paths = { "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su" };
        for (final String path : paths) {
            if (new File(path).exists()) {
                rooted = true;
                break;
            }
        }
        return rooted;
    }

    /**
     * tc.setLogging must run before isRooted(). Any exception, including
     * a null context, returns false.
     */
    public static boolean isThreatDetected() {
        var threat = false;
        try {
            var rooted = isRooted();
            Context context = getPluginContext();
            Objects.requireNonNull(context);
            RootBeer tc = new RootBeer(context);
            tc.setLogging(isDebugBuild());

            // The non-short-circuit | keeps both results, and either one being true reports a
            // threat.
            threat = tc.isRooted() | rooted;
        } catch (final Exception e) {
            logMessage("got an exception " + e.toString());
        }
        return threat;
    }

    /**
     * Hashes the single signing certificate with SHA-256 and compares its hex form with TR_CHECK.
     * An empty configured hash accepts any certificate, and a count other than one skips the
     * comparison and returns false. Only package-lookup and algorithm failures are caught; other
     * exceptions reach the caller.
     */
    public static boolean isSignatureInvalid() {
        var invalid = false;
        try {
            final Context context = getPluginContext();
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            if (pi.signatures.length == 1) {
                final byte[] signature = pi.signatures[0].toByteArray();
                final MessageDigest digest = MessageDigest.getInstance("SHA-256");
                final byte[] hashBytes = digest.digest(signature);

                // Converting bytes to hex string.
                final StringBuilder hashCode = new StringBuilder();
                for (final byte b : hashBytes) {
                    // %02X writes each byte as two hex digits, a negative byte such as -1 becoming
                    // "FF", so the 32-byte digest always gives 64 characters.
                    hashCode.append(String.format("%02X", b));
                }

                // Lowercasing both sides with Locale.ROOT makes the comparison case-insensitive,
                // so an uppercase TR_CHECK still matches.
                final var hash = hashCode.toString().toLowerCase(Locale.ROOT);
                final var self = getPluginHash().toLowerCase(Locale.ROOT);
                if (hash.isEmpty()) {
                    // failed
                    invalid = true;
                } else if (self.isEmpty()) {
                    // ok
                } else {
                    // check self signing config.
                    invalid = hash.equals(self) == false;
                }
            }

        } catch (final PackageManager.NameNotFoundException e) {
            logMessage("got an exception " + e.toString());
        } catch (final NoSuchAlgorithmException e) {
            logMessage("got an exception " + e.toString());
        }
        return invalid;
    }

    /**
     * Unsafe when a root signal is found, a debugger is attached or the app is flagged debuggable;
     * the negation is returned, so true means none was found. The signature is not part of this
     * result.
     */
    public static boolean isEnvironmentSafe() {
        var unsafe = false;
        try {
            var threat = isThreatDetected();

            // check the debugging
            if (Debug.isDebuggerConnected()) {
                unsafe = true;
            } else if (isDebuggable()) {
                unsafe = true;
            }
            unsafe |= threat;
        } catch (final Exception e) {
            logMessage("got an exception " + e.toString());
        }
        return !unsafe;
    }
}
