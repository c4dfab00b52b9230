/*
 * Runs one of three actions for the web browser plugin, chosen by kind, and answers its callback:
 * close the browser dialog, open Chrome's store page, or open Chrome's app details screen. Each
 * branch catches its own exceptions and reports them through WebBrowserPlugin.sendError, so
 * failures reach the JavaScript callback rather than the thread running this task.
 */
package app.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dispatch.DispatchRunnable;

import com.accenture.jp.acts.cordova.WebBrowserPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public final class ChromeLaunchTask implements Runnable {
    public final int kind;
    public final WebBrowserPlugin plugin;
    public final CallbackContext callbackContext;

    public ChromeLaunchTask(final WebBrowserPlugin plugin, final CallbackContext callbackContext, final int kind) {
        this.kind = kind;
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    @Override
    public void run() {
        final CallbackContext callbackContext = this.callbackContext;
        final WebBrowserPlugin plugin = this.plugin;
        switch (this.kind) {
            case 0: {
                // Closes the open browser dialog, or reports success at once when none is open
                try {
                    final WebBrowserDialog dialog = plugin.browserFragment;
                    if (dialog != null) {
                        // The callback is parked on the plugin and no result is sent here; the
                        // dialog task is posted to the main handler instead.
                        plugin.pendingCloseCallback = callbackContext;
                        plugin.mainHandler.post(new DispatchRunnable(dialog, 10));
                    }
                    else {
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }
                }
                catch (Exception ex) {
                    WebBrowserPlugin.sendError(ex, callbackContext);
                }
                return;
            }
            case 1: {
                // Opens Chrome's store page
                try {
                    final Context context = plugin.cordova.getContext();
                    // A market: URI needs a store app to handle it; if none is installed,
                    // startActivity throws and the error is sent.
                    final Uri uri = Uri.parse("market://details?id=com.android.chrome");
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    // OK means only that the activity was started.
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                }
                catch (Exception ex) {
                    WebBrowserPlugin.sendError(ex, callbackContext);
                }
                return;
            }
            default: {
                // Opens Chrome's app details settings
                try {
                    final Context context = plugin.cordova.getContext();
                    // Builds package:com.android.chrome, the data form the app details settings
                    // screen expects.
                    final Uri uri = Uri.fromParts("package", "com.android.chrome", null);
                    final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(uri);
                    context.startActivity(intent);
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                }
                catch (Exception ex) {
                    WebBrowserPlugin.sendError(ex, callbackContext);
                }
                return;
            }
        }
    }
}
