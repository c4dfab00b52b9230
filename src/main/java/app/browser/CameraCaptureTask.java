/*
 * Shows or hides the camera fragment for CameraImagePlugin through a chain of steps picked by
 * action. Action 0 re-submits itself as action 4 through runSafely, and that lands in the final
 * branch, which records the wanted state in fragmentPending and posts action 1 to the UI thread.
 * Action 1 swaps BarcodeScanFragment.instance and shows or hides the fragment while holding the
 * plugin lock, then wakes waiters. Actions 2 and 3 hand the flag to SwitchRunnable and ToggleTask.
 */
package app.browser;

import app.bridge.SwitchRunnable;

import app.dispatch.ToggleTask;

import com.accenture.jp.acts.cordova.CameraImagePlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public final class CameraCaptureTask implements Runnable {

	/**
	 * Values without a case, such as 4, take the final branch after the switch.
	 */
	public final int action;
    public final CameraImagePlugin plugin;
    public final boolean enabled;
    public final CallbackContext callback;

    public CameraCaptureTask(CameraImagePlugin plugin, boolean enabled, CallbackContext callbackContext, int action) {
    	this.action = action;
        this.plugin = plugin;
        this.enabled = enabled;
        this.callback = callbackContext;
    }

    @Override
    public final void run() {
    	CallbackContext callbackContext2;
        CameraImagePlugin cameraImagePlugin4;
        boolean bl3;
        switch(action) {
            case 0: {
                CameraImagePlugin cameraImagePlugin2 = plugin;
                cameraImagePlugin2.getClass();
                callbackContext2 = callback;
                CameraImagePlugin.runSafely(new CameraCaptureTask(cameraImagePlugin2, enabled, callbackContext2, 4), callbackContext2);
                return;
            }
            case 1: {
                CameraImagePlugin cameraImagePlugin3 = plugin;
                boolean bl2 = enabled;
                CallbackContext callbackContext3 = callback;
                cameraImagePlugin3.getClass();
                try {
                    Object object;
                    object = cameraImagePlugin3.lock;
                    // Holding the lock makes the instance swap and the notifyAll one step for any
                    // thread waiting on the same lock.
                    synchronized (object) {
                        if (bl2) {
                            BarcodeScanFragment.instance = new CaptureCallback(cameraImagePlugin3, callbackContext3);
                            cameraImagePlugin3.showCameraFragment();
                        } else {
                            BarcodeScanFragment.instance = null;
                            cameraImagePlugin3.hideCameraFragment();
                        }
                        cameraImagePlugin3.lock.notifyAll();
                    }
                    // When showing, the callback is not answered here; it travels inside the
                    // CaptureCallback stored in BarcodeScanFragment.instance. Hiding answers OK at
                    // once.
                    if (bl2) return;
                    PluginResult object2 = new PluginResult(PluginResult.Status.OK);
                    callbackContext3.sendPluginResult(object2);
                    return;
                } catch (Exception callbackContext4) {
                    // Any exception from showing or hiding is reported to the same callback.
                    CameraImagePlugin.sendError(callbackContext4, callbackContext3);
                    return;
                }
            }
            case 2: {
                CameraImagePlugin cameraImagePlugin5 = plugin;
                cameraImagePlugin5.getClass();
                bl3 = enabled;
                callbackContext2 = callback;
                CameraImagePlugin.runSafely(new SwitchRunnable(cameraImagePlugin5, bl3, callbackContext2), callbackContext2);
                return;
            }
            case 3: {
                cameraImagePlugin4 = plugin;
                cameraImagePlugin4.getClass();
                bl3 = enabled;
                CallbackContext callbackContext5 = callback;
                CameraImagePlugin.runSafely(new ToggleTask(cameraImagePlugin4, bl3, 1), callbackContext5);
                return;
            }
        }
        cameraImagePlugin4 = plugin;
        bl3 = enabled;
        // fragmentPending is set on the calling thread before the UI step is posted, so it already
        // holds the requested state while the fragment change is still pending.
        cameraImagePlugin4.fragmentPending = bl3;
        plugin.getMainActivity().runOnUiThread(new CameraCaptureTask(plugin, bl3, callback, 1));
    }
}
