/*
 * Runs one of two steps on the messaging activity, chosen by constructor argument order. Mode 0
 * finishes the activity and resets the plugin's activity and close flags. Mode 1 hooks back
 * handling, the navigation button and the search-button overlay, unless a close was requested
 * after the task was scheduled.
 */
package messaging;

import android.app.Activity;

import com.veldetra.plugin.SfdcMessagingPlugin;

public final class OverlaySetupTask implements Runnable {
    public final int mode;
    public final Activity activity;
    public final SfdcMessagingPlugin plugin;

    /**
     * Activity-first order selects mode 0, the finish step.
     */
    public OverlaySetupTask(Activity activity, SfdcMessagingPlugin sfdcMessagingPlugin) {
        this.mode = 0;
        this.activity = activity;
        this.plugin = sfdcMessagingPlugin;
    }

    /**
     * Plugin-first order selects mode 1, the overlay setup step.
     */
    public OverlaySetupTask(SfdcMessagingPlugin sfdcMessagingPlugin, Activity activity) {
        this.mode = 1;
        this.plugin = sfdcMessagingPlugin;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                // A null activity is tolerated; the plugin state is reset either way.
                if (activity != null) {
                    activity.finish();
                }
                SfdcMessagingPlugin sfdcMessagingPlugin = this.plugin;
                sfdcMessagingPlugin.activity = null;
                sfdcMessagingPlugin.closing = false;
                sfdcMessagingPlugin.closeRequested = false;
                sfdcMessagingPlugin.log("MessagingInappActivity finished");
                return;
            default:
                SfdcMessagingPlugin sfdcMessagingPlugin2 = this.plugin;
                // closeRequested is set by the exit dialog's confirm path, so a delayed setup that
                // runs after the user chose to close adds nothing.
                if (sfdcMessagingPlugin2.closeRequested) {
                    sfdcMessagingPlugin2.log("Skipping overlay creation in delayed callback - closing in progress");
                    return;
                }
                Activity activity2 = this.activity;
                // Back handling is hooked first, then the navigation button, then the
                // search-button overlay.
                sfdcMessagingPlugin2.hookBackPressedCallback(activity2);
                sfdcMessagingPlugin2.hookNavigationButtonClick(activity2);
                sfdcMessagingPlugin2.hideSearchButtonWithOverlay(activity2);
                return;
        }
    }
}
