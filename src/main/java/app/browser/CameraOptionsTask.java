/*
 * Takes pictures and sets capture options on the camera fragment of CameraImagePlugin, with action
 * choosing the step. Actions 1, 2 and 3 only re-submit the same options and callback through
 * runSafely as actions 4, 0 and 5. Action 0 and the final branch (5 or any other value) apply the
 * clip rectangle, wait for the fragment and take a picture. Action 0 runs on the fragment
 * context's main executor with a CaptureResultListener, and the final branch runs on a
 * ThreadExecutor with a CaptureResultSender. Action 4 copies size and quality options into the
 * fragment.
 */
package app.browser;

import androidx.core.content.ContextCompat;

import com.accenture.jp.acts.cordova.CameraImagePlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

public final class CameraOptionsTask implements Runnable {

	public final int action;
    public final CameraImagePlugin plugin;
    public final JSONObject options;
    public final CallbackContext callback;

    public CameraOptionsTask(CameraImagePlugin plugin, JSONObject jSONObject, CallbackContext callbackContext, int action) {
    	this.action = action;
        this.plugin = plugin;
        this.options = jSONObject;
        this.callback = callbackContext;
    }

    @Override
    public final void run() {
    	CallbackContext callbackContext;
        switch(action) {
            case 0: {
                JSONObject jSONObject = options;
                callbackContext = callback;
                CameraImagePlugin plugin2 = plugin;
                plugin2.getClass();
                try {
                    // Exceptions from applying the clip, waiting for the fragment or starting the
                    // capture all go to sendError on this request's callback.
                    plugin2.applyClipRect(jSONObject);
                    BarcodeScanFragment barcodeScanFragment = plugin2.waitForCameraFragment();
                    CaptureResultListener captureResultListener = new CaptureResultListener(plugin2, callbackContext);
                    barcodeScanFragment.listener.takePicture(ContextCompat.getMainExecutor(barcodeScanFragment.requireContext()), new CaptureResultCallback(barcodeScanFragment, captureResultListener, 0));
                    return;
                } catch (Exception exception){
                    CameraImagePlugin.sendError(exception, callbackContext);
                    return;
                }
            }
            case 1: {
                CameraImagePlugin cameraImagePlugin2 = plugin;
                cameraImagePlugin2.getClass();
                callbackContext = callback;
                CameraImagePlugin.runSafely(new CameraOptionsTask(cameraImagePlugin2, options, callbackContext, 4), callbackContext);
                return;
            }
            case 2: {
                CameraImagePlugin cameraImagePlugin3 = plugin;
                cameraImagePlugin3.getClass();
                callbackContext = callback;
                CameraImagePlugin.runSafely(new CameraOptionsTask(cameraImagePlugin3, options, callbackContext, 0), callbackContext);
                return;
            }
            case 3: {
                CameraImagePlugin cameraImagePlugin4 = plugin;
                cameraImagePlugin4.getClass();
                callbackContext = callback;
                CameraImagePlugin.runSafely(new CameraOptionsTask(cameraImagePlugin4, options, callbackContext, 5), callbackContext);
                return;
            }
            case 4: {
                JSONObject jSONObject2 = options;
                CameraImagePlugin cameraImagePlugin5 = plugin;
                cameraImagePlugin5.getClass();
                try {
                    // optInt gives 0 for a missing or unreadable key.
                    int n = jSONObject2.optInt("maxSize");
                    int quality = jSONObject2.optInt("quality");
                    BarcodeScanFragment barcodeScanFragment2 = cameraImagePlugin5.waitForCameraFragment();
                    // maxSize lands in the fragment's quality field, and the quality option lands
                    // in its rotation field.
                    barcodeScanFragment2.quality = n;
                    // Example: quality 150 gives 100, 70 gives 70, and 0 or a missing key gives
                    // 90.
                    barcodeScanFragment2.rotation = quality > 0 ? Math.min(100, quality) : 90;
                    return;
                } catch (Exception jSONObject4) {
                    CameraImagePlugin.sendError(jSONObject4, callback);
                    return;
                }
            }
        }
        // Action 5 and any value without a case arrive here.
        JSONObject jSONObject2 = options;
        callbackContext = callback;
        CameraImagePlugin cameraImagePlugin6 = plugin;
        cameraImagePlugin6.getClass();
        try {
            cameraImagePlugin6.applyClipRect(jSONObject2);
            BarcodeScanFragment barcodeScanFragment = cameraImagePlugin6.waitForCameraFragment();
            CaptureResultSender captureResultSender = new CaptureResultSender(cameraImagePlugin6, callbackContext);
            // This capture runs on a new ThreadExecutor instead of the main executor. Its result
            // goes through CaptureResultSender, which answers with image, code and an optional
            // reason.
            barcodeScanFragment.listener.takePicture(new ThreadExecutor(0), new CaptureResultCallback(barcodeScanFragment, captureResultSender, 1));
            return;
        } catch (Exception exception) {
            CameraImagePlugin.sendError(exception, callbackContext);
            return;
        }
    }
}
