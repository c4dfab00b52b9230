/*
 * Answers one picture request's Cordova callback with a JSON object holding image and code, plus
 * reason when one is given. CameraOptionsTask's final branch hands it to the background capture.
 */
package app.browser;

import app.results.ResultListener;

import com.accenture.jp.acts.cordova.CameraImagePlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

public final class CaptureResultSender extends ResultListener {
    public final CameraImagePlugin plugin;
    public final CallbackContext callback;

    public CaptureResultSender(CameraImagePlugin plugin, CallbackContext callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    public final void sendResult(String string, String string2, String string3) {
        CallbackContext callbackContext = this.callback;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("image", string);
            jSONObject.put("code", string2);
            // A null reason leaves the key out rather than storing a null value.
            if (string3 != null) {
                jSONObject.put("reason", string3);
            }
            PluginResult object = new PluginResult(PluginResult.Status.OK, jSONObject);
            callbackContext.sendPluginResult(object);
            return;
        }
        catch (Exception exception) {
            // A failure while building or sending the result is reported as an error on the same
            // callback.
            this.plugin.getClass();
            CameraImagePlugin.sendError(exception, callbackContext);
            return;
        }
    }
}
