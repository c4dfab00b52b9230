package bridge;

import android.app.Activity;
import android.content.Intent;

import org.apache.cordova.CallbackContext;

/**
 * Opens a settings screen for DeviceUnlockPlugin (kind 2, the only kind the tree uses) on the UI
 * thread and answers the callback with OK.
 */
public final class EntryTransactionDao implements Runnable {

    public final Activity activity;
    public final int kind;
    public final Intent intent;
    public final CallbackContext callbackContext;

    public EntryTransactionDao(Activity activity, int kind, Intent intent, CallbackContext callbackContext) {
        this.activity = activity;
        this.kind = kind;
        this.intent = intent;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
        callbackContext.success();
    }
}
