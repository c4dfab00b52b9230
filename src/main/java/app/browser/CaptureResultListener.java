/*
 * Holds the camera plugin and the Cordova callback of one picture request; CameraOptionsTask
 * action 0 passes it to a CaptureResultCallback for the main-executor capture.
 */
package app.browser;

import app.images.ImageListener;

import com.accenture.jp.acts.cordova.CameraImagePlugin;

import org.apache.cordova.CallbackContext;

public final class CaptureResultListener extends ImageListener {
    public final CameraImagePlugin plugin;
    public final CallbackContext callback;

    public CaptureResultListener(CameraImagePlugin cameraImagePlugin, CallbackContext callbackContext) {
        plugin = cameraImagePlugin;
        this.callback = callbackContext;
    }
}
