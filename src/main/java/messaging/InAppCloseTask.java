/*
 * Runs one of two close steps for the in-app messaging screen, chosen by which constructor built
 * it. Mode 0 dismisses the dialog, unhooks back handling, removes the added buttons and the
 * overlay, notifies the close callback and then closes the chat on an IO coroutine. Mode 1
 * finishes the activity, resets the plugin's activity and close flags, and reports success to the
 * Cordova callback. The two constructors differ only in argument order: activity first selects
 * mode 1, and plugin first selects mode 0.
 */
package messaging;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.EmptyCoroutineContext;

import app.dispatch.DispatchRunnable;

import android.app.Activity;
import android.app.Dialog;

import com.veldetra.plugin.SfdcMessagingPlugin;

import androidx.activity.OnBackPressedCallback;

import org.apache.cordova.CallbackContext;

public final class InAppCloseTask implements Runnable {
    public final int mode;
    public final Activity activity;
    public final SfdcMessagingPlugin plugin;
    public final CallbackContext callback;

    /**
     * Activity-first order selects mode 1, the finish-and-report step.
     */
    public InAppCloseTask(Activity activity, SfdcMessagingPlugin plugin, CallbackContext callback) {
        this.mode = 1;
        this.activity = activity;
        this.plugin = plugin;
        this.callback = callback;
    }

    /**
     * Plugin-first order selects mode 0, the teardown-and-close step.
     */
    public InAppCloseTask(SfdcMessagingPlugin plugin, Activity activity, CallbackContext callback) {
        this.mode = 0;
        this.plugin = plugin;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SfdcMessagingPlugin sfdcMessagingPlugin;
        CallbackContext callbackContext = this.callback;
        SfdcMessagingPlugin sfdcMessagingPlugin2 = this.plugin;
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Dismisses the dialog only if it is visible, but clears the reference whenever
                // one exists.
                Dialog dialog = sfdcMessagingPlugin2.dialog;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    sfdcMessagingPlugin2.dialog = null;
                }
                // The back callback is removed from its dispatcher and then cleared, so a later
                // back press no longer opens the exit dialog.
                OnBackPressedCallback onBackPressedCallback = sfdcMessagingPlugin2.backPressedCallback;
                if (onBackPressedCallback != null) {
                    onBackPressedCallback.remove();
                }
                sfdcMessagingPlugin2.backPressedCallback = null;
                sfdcMessagingPlugin2.removeNavigationButton();
                sfdcMessagingPlugin2.removeSearchButton();
                sfdcMessagingPlugin2.removeTouchOverlay(sfdcMessagingPlugin2.activity);
                // As in DialogClickListener, the close callback is posted only when one is
                // registered.
                if (sfdcMessagingPlugin2.chatCloseCallback != null) {
                    sfdcMessagingPlugin2.mainHandler.post(new DispatchRunnable(sfdcMessagingPlugin2, 19));
                }
                // The Cordova callback travels with the coroutine, so closeChat is left to report
                // the result for this path.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ChatCloseCoroutineKt.closeChat(sfdcMessagingPlugin2, activity, callbackContext, continuation));
                return;
            default:
                // Prefers finishing the stored activity directly. When it is null, the code asks
                // the Cordova host activity to finish the activity it started with request code
                // 200.
                if (activity != null) {
                    sfdcMessagingPlugin2.log("Finishing MessagingInappActivity directly");
                    activity.finish();
                    sfdcMessagingPlugin = sfdcMessagingPlugin2;
                } else {
                    sfdcMessagingPlugin2.log("messagingActivity is null, falling back to finishActivity()");
                    Activity activity2 = sfdcMessagingPlugin2.cordova.getActivity();
                    sfdcMessagingPlugin = sfdcMessagingPlugin2;
                    if (activity2 != null) {
                        activity2.finishActivity(200);
                    }
                }
                // Resets state whichever way the activity was finished, then reports success to
                // the caller.
                sfdcMessagingPlugin.activity = null;
                sfdcMessagingPlugin.closing = false;
                sfdcMessagingPlugin.closeRequested = false;
                sfdcMessagingPlugin.sendSuccess(callbackContext);
                return;
        }
    }
}
