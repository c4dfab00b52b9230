package com.MinnaNoGinko.bankapp;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

/**
 * Stands for the app's signing certificate. Android installs every app signed, and its package
 * manager reports that certificate (GET_SIGNATURES); Robolectric's record of the app has none.
 * ResistancePlugin hashes it (SHA-256) and compares the hash with the TR_CHECK preference.
 */
public final class AppSigningCertificate {

    /** The stand-in certificate's bytes; its SHA-256 is the app's hash for TR_CHECK. */
    public static final byte[] BYTES = "MinnaNoGinko stand-in signing certificate".getBytes(StandardCharsets.US_ASCII);

    private AppSigningCertificate() {
    }

    /** Records the certificate on the Robolectric device's install of the app. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] { new Signature(BYTES) };
    }
}
