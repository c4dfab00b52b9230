/*
 * Forwards each accessibility on/off change to the plugin's stored JavaScript callback as an OK
 * result carrying the new state, keeping that callback open for later changes.
 */
package app.browser;

import android.view.accessibility.AccessibilityManager;

import com.accenture.jp.acts.cordova.AccessibilityPlugin;

import org.apache.cordova.PluginResult;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final AccessibilityPlugin plugin;

    public AccessibilityStateListener(final AccessibilityPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onAccessibilityStateChanged(final boolean b) {
        final AccessibilityPlugin accessibilityPlugin = this.plugin;
        // Nothing is reported until the plugin has registered a callback, so changes before then
        // are dropped.
        if (accessibilityPlugin.voiceOverCallback == null) {
            return;
        }
        final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, b);
        pluginResult.setKeepCallback(true);
        accessibilityPlugin.voiceOverCallback.sendPluginResult(pluginResult);
    }
}
