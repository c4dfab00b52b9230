/*
 * Stand-in for the Repro SDK's io.repro.android.PushNotification (SDK not served): only whether the
 * user lets the app post notifications.
 */
package io.repro.android;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

public final class PushNotification {
    private PushNotification() {
    }

    public static boolean areNotificationsEnabled(Application application) {
        return NotificationManagerCompat.from(application).areNotificationsEnabled();
    }
}
