/*
 * Handles button clicks in the plugin's exit dialog, with the action chosen by the mode given at
 * construction. Mode 0 confirms the close: it tears down the overlay and buttons, notifies the
 * close callback if one is set, and finishes the chat on an IO coroutine. Every other mode only
 * drops the dialog reference.
 */
package messaging;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.EmptyCoroutineContext;

import app.dispatch.DispatchRunnable;

import android.app.Activity;
import android.content.DialogInterface;

import com.veldetra.plugin.SfdcMessagingPlugin;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SfdcMessagingPlugin plugin;

    public DialogClickListener(SfdcMessagingPlugin sfdcMessagingPlugin, int i) {
        this.mode = i;
        this.plugin = sfdcMessagingPlugin;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        SfdcMessagingPlugin sfdcMessagingPlugin = this.plugin;
        // The pressed button index i is ignored; only the mode fixed at construction decides the
        // action.
        switch (this.mode) {
            case 0:
                sfdcMessagingPlugin.dialog = null;
                // Set before teardown so that delayed overlay setup (see OverlaySetupTask) skips
                // re-creating the overlay.
                sfdcMessagingPlugin.closeRequested = true;
                sfdcMessagingPlugin.removeNavigationButton();
                sfdcMessagingPlugin.removeSearchButton();
                sfdcMessagingPlugin.removeTouchOverlay(sfdcMessagingPlugin.activity);
                if (sfdcMessagingPlugin.chatCloseCallback != null) {
                    // The callback is posted to the main handler only when one is registered.
                    sfdcMessagingPlugin.mainHandler.post(new DispatchRunnable(sfdcMessagingPlugin, 19));
                }
                // Marks the close as in progress before the background finish starts.
                sfdcMessagingPlugin.closing = true;
                Activity activity = sfdcMessagingPlugin.activity;
                // The activity is read into a local before launching, so the coroutine keeps the
                // activity captured at click time.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ChatFinishCoroutineKt.finishChat(sfdcMessagingPlugin, activity, continuation));
                return;
            default:
                sfdcMessagingPlugin.dialog = null;
                return;
        }
    }
}
