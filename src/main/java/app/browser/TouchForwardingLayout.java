/*
 * Root layout of the web browser dialog, which notifies JavaScript of each touch before letting
 * the event through to its children.
 */
package app.browser;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.accenture.jp.acts.cordova.WebBrowserPlugin;

import org.apache.cordova.PluginResult;

public final class TouchForwardingLayout extends RelativeLayout {
    public final WebBrowserDialog dialog;
    
    public TouchForwardingLayout(final WebBrowserDialog dialog, final Context context) {
        super(context);
        this.dialog = dialog;
    }
    
    // Reports every touch to the plugin's touch callback, keeping the callback open
    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // getPluginCallback throws an Error if the dialog has no callback yet, so touches must not
        // arrive before it is set.
        final WebBrowserPlugin plugin = (WebBrowserPlugin)this.dialog.getPluginCallback().plugin;
        if (plugin.onTouchCallback != null) {
            final PluginResult pluginResult = new PluginResult(PluginResult.Status.OK);
            pluginResult.setKeepCallback(true);
            plugin.onTouchCallback.sendPluginResult(pluginResult);
        }
        // The event is always passed on, so the notice never consumes or changes the touch.
        return super.dispatchTouchEvent(motionEvent);
    }
}
