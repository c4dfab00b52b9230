package callback;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;

/**
 * What a browser dialog reports to: the plugin that opened it and the JS callback of that open
 * call (kinds 21 LiveCallPlugin, 22 WebBrowserPlugin). Kind 20 carries a captured frame as a
 * value (the encoded image) and a target (the bitmap) instead.
 */
public final class BrowserCallback {
    public final int kind;
    public CordovaPlugin plugin;
    public CallbackContext callbackContext;
    public Object value;
    public Object target;

    public BrowserCallback(final CordovaPlugin plugin, final int kind, final CallbackContext callbackContext, final boolean unused) {
        this.kind = kind;
        this.plugin = plugin;
        this.callbackContext = callbackContext;
    }

    public BrowserCallback(final int kind, final boolean unused) {
        this.kind = kind;
    }
}
