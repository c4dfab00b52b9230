/*
 * Runs one of three actions on the live-call plugin, chosen by the action code given at
 * construction. Action 0 dismisses the plugin's custom-tab dialog fragment if one exists, unbinds
 * the browser service and replies OK. Action 1 opens the app store listing for the browser
 * package, and any other code opens that package's system app-details settings. Each branch turns
 * a thrown exception into an error on the callback context.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.accenture.jp.acts.cordova.LiveCallPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

/*
 * for LiveCallPlugin
 */
public final class PluginAction implements Runnable {

    public final int action;
    public final LiveCallPlugin plugin;
    public final CallbackContext callbackContext;

    public PluginAction(LiveCallPlugin plugin, CallbackContext callbackContext, int action) {
        this.action = action;
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void run() {

        switch (action) {
            case 0: {
                LiveCallPlugin plugin = this.plugin;
                CallbackContext callbackContext = this.callbackContext;
                try {
                    plugin.cordova.getContext();
                    DialogFragment dialog = plugin.customTabFragment;
                    // A null fragment is skipped and the unbind still runs.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    plugin.unbindChromeService();
                    // OK is sent only after both steps succeed; a failure in either sends the
                    // error instead.
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                } catch (Exception error) {
                    LiveCallPlugin.sendError(error, callbackContext);
                }
                break;
            }
            case 1:
                try {
                    Context context = plugin.cordova.getContext();
                    Uri uri = Uri.parse("market://details?id=com.android.chrome");
                    // Success sends no result here or in the default branch; only a failure
                    // answers the callback context.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception error) {
                    LiveCallPlugin.sendError(error, callbackContext);
                }
                break;
            default:
                try {
                    Context context = plugin.cordova.getContext();
                    Uri uri = Uri.fromParts("package", "com.android.chrome", null);
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception error) {
                    LiveCallPlugin.sendError(error, callbackContext);
                }
                break;
        }
    }

}
