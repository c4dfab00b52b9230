/*
 * Stand-in for the Repro SDK's io.repro.android.DeviceID (SDK not served): a random id made on the
 * device's first ask and kept in the app's shared preferences.
 */
package io.repro.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceID {
    private DeviceID() {
    }

    public static synchronized String get(Application application) {
        SharedPreferences prefs = application.getSharedPreferences("io.repro.device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
