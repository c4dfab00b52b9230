/*
 * Turns Custom Tabs navigation events into results on the plugin's callback context. Kind 0
 * reports through LiveCallPlugin and any other kind through WebBrowserPlugin, with the same event
 * mapping: started is ignored, finished reports "loaded", tab shown reports "opened", tab hidden
 * closes the tab, and every other event becomes an error.
 */
package app.browser;

import com.accenture.jp.acts.cordova.LiveCallPlugin;
import com.accenture.jp.acts.cordova.WebBrowserPlugin;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

public final class NavigationListener extends CustomTabsCallback {

    public final int kind;

    public final CordovaPlugin plugin;
    public final CallbackContext callbackContext;

    public NavigationListener(CordovaPlugin plugin, CallbackContext callbackContext, int kind) {
        super();

        this.kind = kind;

        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void onNavigationEvent(int navigationEvent, Bundle extras) {

        CordovaPlugin plugin = this.plugin;
        CallbackContext callbackContext = this.callbackContext;

        Exception error;

        switch (kind) {
            case 0:
                // Event codes are the CustomTabsCallback constants: 1 started, 2 finished, 5 tab
                // shown, 6 tab hidden; 3 (failed), 4 (aborted) and any unknown code fall to
                // default.
                switch (navigationEvent) {
                    case 1:
                        break;
                    case 2:
                        // The casts require plugin to match kind; a mismatch throws
                        // ClassCastException.
                        LiveCallPlugin livecallPlugin = (LiveCallPlugin)plugin;
                        LiveCallPlugin.sendSuccess("loaded", true, callbackContext);
                        break;
                    case 5:
                        livecallPlugin = (LiveCallPlugin)plugin;
                        LiveCallPlugin.sendSuccess("opened", true, callbackContext);
                        break;
                    case 6:
                        livecallPlugin = (LiveCallPlugin)plugin;
                        // "closed" is sent before closeCustomTab runs, so the result goes out
                        // ahead of the plugin's close step.
                        LiveCallPlugin.sendSuccess("closed", true, callbackContext);
                        livecallPlugin.closeCustomTab(callbackContext);
                        break;
                    default:
                        error = new Exception("failed to load in custom tabs");
                        LiveCallPlugin.sendError(error, callbackContext);
                        break;
                }
                break;
            default:
                switch (navigationEvent) {
                    case 1:
                        break;
                    case 2:
                        WebBrowserPlugin browserPlugin = (WebBrowserPlugin)plugin;
                        WebBrowserPlugin.sendResult("loaded", true, callbackContext);
                        break;
                    case 5:
                        browserPlugin = (WebBrowserPlugin)plugin;
                        WebBrowserPlugin.sendResult("opened", true, callbackContext);
                        break;
                    case 6:
                        browserPlugin = (WebBrowserPlugin)plugin;
                        // Here the plugin's close step runs first and "finished" is sent with
                        // false afterwards, the reverse of the kind 0 order.
                        WebBrowserPlugin.internalClose(browserPlugin, callbackContext);
                        WebBrowserPlugin.sendResult("finished", false, callbackContext);
                        break;
                    default:
                        error = new Exception("failed to load in custom tabs");
                        browserPlugin = (WebBrowserPlugin)plugin;
                        WebBrowserPlugin.sendError(error, callbackContext);
                        break;
                }
                break;
        }
    }
}
