/*
 * Sends a "tokenRequested" message to the plugin's stored user-verification callback, if one is
 * set.
 */
package messaging;

import com.veldetra.plugin.SfdcMessagingPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public final class TokenRequestedNotifier implements Runnable {
    public final SfdcMessagingPlugin plugin;

    public TokenRequestedNotifier(SfdcMessagingPlugin sfdcMessagingPlugin) {
        this.plugin = sfdcMessagingPlugin;
    }

    @Override
    public final void run() {
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "tokenRequested");
        // Keeping the callback lets the same JavaScript callback receive further results after
        // this one.
        pluginResult.setKeepCallback(true);
        CallbackContext callbackContext = this.plugin.userVerificationCallback;
        // No message is sent, and nothing fails, when no callback is stored.
        if (callbackContext != null) {
            callbackContext.sendPluginResult(pluginResult);
        }
    }
}
