/*
 * Pairs the camera plugin with the Cordova callback of a show-camera request; CameraCaptureTask
 * stores one in BarcodeScanFragment.instance while the camera fragment is shown.
 */
package app.browser;

import app.capture.CaptureHandler;

import com.accenture.jp.acts.cordova.CameraImagePlugin;

import org.apache.cordova.CallbackContext;

public final class CaptureCallback extends CaptureHandler {
    public final CameraImagePlugin plugin;
    public final CallbackContext callback;

    public CaptureCallback(CameraImagePlugin cameraImagePlugin, CallbackContext callbackContext) {
        plugin = cameraImagePlugin;
        this.callback = callbackContext;
    }
}
