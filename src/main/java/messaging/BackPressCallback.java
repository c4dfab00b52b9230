/*
 * Intercepts back presses for an activity and, instead of the default back behaviour, logs the
 * press and asks the plugin to show its exit dialog.
 */
package messaging;

import android.app.Activity;

import com.veldetra.plugin.SfdcMessagingPlugin;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final SfdcMessagingPlugin plugin;

    public BackPressCallback(SfdcMessagingPlugin sfdcMessagingPlugin, Activity activity) {
        // Registered as enabled, so it handles back presses from the moment it is added.
        super(true);
        this.plugin = sfdcMessagingPlugin;
        this.activity = activity;
    }

    @Override // androidx.activity.OnBackPressedCallback
    public final void handleOnBackPressed() {
        SfdcMessagingPlugin sfdcMessagingPlugin = this.plugin;
        sfdcMessagingPlugin.log("OnBackPressedCallback triggered");
        sfdcMessagingPlugin.showExitDialog(this.activity);
    }
}
