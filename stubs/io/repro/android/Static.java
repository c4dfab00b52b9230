/*
 * Stand-in for the Repro SDK's io.repro.android.Static (SDK not served): its directories under the
 * app's files, the recovery context's file name, the device and app facts of an upload's context, and
 * the chunk endpoint. The Repro server can't be had: the endpoint is the setting repro.endpoint (a
 * system property), by default a server on this machine.
 */
package io.repro.android;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public final class Static {
    private Static() {
    }

    public static File applicationFilesDir(Application app) {
        return app.getFilesDir();
    }

    public static File directoryReproRoot(Application app) {
        return new File(applicationFilesDir(app), "io.repro");
    }

    public static File directoryUploadPending(Application app) {
        return new File(directoryReproRoot(app), "upload_pending");
    }

    public static File directorySessionRecovery(Application app) {
        return new File(directoryReproRoot(app), "session_recovery");
    }

    public static String fileName_RecoveryContext() {
        return "recovery_context.json";
    }

    public static Uri endpoint_chunks() {
        return Uri.parse(System.getProperty("repro.endpoint", "http://127.0.0.1:8089")).buildUpon().appendPath("chunks").build();
    }

    public static String reproVersion() {
        return "stand-in";
    }

    /** The app's version name without a build suffix ("1.2.3-rc" gives "1.2.3"), "" when unknown. */
    public static String trimmedAppVersion(Application app) {
        try {
            String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return version == null ? "" : version.replaceFirst("[^0-9.].*$", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String bundleId(Application app) {
        return app.getPackageName();
    }

    public static String device() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String osVersionString() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isProductionEnvironment(Application app) {
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
