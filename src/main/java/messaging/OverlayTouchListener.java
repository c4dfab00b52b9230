/*
 * Sits over the screen and turns each finger lift into a request for the exit dialog, unless that
 * dialog is already showing.
 */
package messaging;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.veldetra.plugin.SfdcMessagingPlugin;

public final class OverlayTouchListener implements View.OnTouchListener {
    public final Activity activity;
    public final SfdcMessagingPlugin plugin;

    public OverlayTouchListener(SfdcMessagingPlugin sfdcMessagingPlugin, Activity activity) {
        this.plugin = sfdcMessagingPlugin;
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP, so the dialog opens on release and not on press or
        // move.
        if (motionEvent.getAction() == 1) {
            SfdcMessagingPlugin sfdcMessagingPlugin = this.plugin;
            Dialog dialog = sfdcMessagingPlugin.dialog;
            if (dialog == null || !dialog.isShowing()) {
                // Checking isShowing avoids stacking a second dialog when the reference is stale
                // or the dialog is already up.
                sfdcMessagingPlugin.showExitDialog(this.activity);
            }
        }
        // Returns true for every event, so the overlay consumes all touches and nothing reaches
        // the views below.
        return true;
    }
}
