/*
 * A barcode scanner plugin whose camera preview fills a container drawn under the WebView. Each
 * action is posted to the UI thread before it reads or writes fragment, nextScanCallback or
 * showing. prepare adds the scanner fragment once and answers when its camera status next arrives.
 * scan parks a callback that the next decoded code completes, and cancelScan fails that callback
 * instead. getStatus reports four flags as "1" or "0".
 */
package com.bitpay.cordova.qrscanner;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import app.bridge.SwitchDelegate;
import app.scanner.BarcodeScannerFragment;
import app.scanner.CameraStatus;

import com.google.mlkit.vision.barcode.common.Barcode;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The page's QRScanner (cordova-plugin-qrscanner's actions and status) on the back camera:
 * BarcodeScannerFragment shows the camera behind the WebView and scans its frames with ML Kit;
 * a scan answers with the next code found. Errors are the page's QRScanner error codes.
 */
public class QRScanner extends CordovaPlugin {
    /**
     * Numeric codes sent through the page's error callbacks.
     */
    static final int CAMERA_UNAVAILABLE = 5, SCAN_CANCELED = 6;

    /**
     * Null until the first prepare. While it is null, getStatus reports prepared and previewing as
     * "0".
     */
    public BarcodeScannerFragment fragment;
    /**
     * At most one scan waits; it is cleared once it is answered.
     */
    private CallbackContext nextScanCallback;
    private boolean showing;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "prepare":
                cordova.getActivity().runOnUiThread(() -> prepare(callbackContext));
                return true;
            case "show":
                cordova.getActivity().runOnUiThread(() -> {
                    // Nearly transparent, so the camera behind the page shows.
                    webView.getView().setBackgroundColor(Color.argb(1, 0, 0, 0));
                    showing = true;
                    getStatus(callbackContext);
                });
                return true;
            case "scan":
                // Replaces any waiting scan callback, and the replaced one is never answered.
                cordova.getActivity().runOnUiThread(() -> nextScanCallback = callbackContext);
                return true;
            case "cancelScan":
                cordova.getActivity().runOnUiThread(() -> {
                    if (nextScanCallback != null) {
                        nextScanCallback.error(SCAN_CANCELED);
                    }
                    // Cleared even when nothing waited, so getStatus then reports scanning as "0".
                    nextScanCallback = null;
                });
                return true;
            case "getStatus":
                cordova.getActivity().runOnUiThread(() -> getStatus(callbackContext));
                return true;
            default:
                return false;
        }
    }

    /** The camera comes up behind the WebView (once); the status answers when it is up. */
    private void prepare(CallbackContext callbackContext) {
        // The container and fragment are added only on the first prepare; later calls just wait on
        // the status again.
        if (fragment == null) {
            AppCompatActivity activity = (AppCompatActivity) cordova.getActivity();
            FrameLayout container = new FrameLayout(activity);
            container.setId(View.generateViewId());
            ((ViewGroup) webView.getView().getParent()).addView(container, 0, new ViewGroup.LayoutParams(-1, -1));
            fragment = new BarcodeScannerFragment();
            fragment.listener = new SwitchDelegate(this, 7);
            // commitNow adds the fragment synchronously instead of scheduling the transaction.
            activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        }
        // LiveData hands a new observer the current status once the fragment is started and a
        // value exists. A repeated prepare therefore answers with the present state rather than
        // waiting for a change.
        fragment.scannerState.status.observe(fragment, new Observer<CameraStatus>() {
            @Override
            public void onChanged(CameraStatus status) {
                // The observer removes itself on the first status it gets, so each prepare answers
                // exactly once.
                fragment.scannerState.status.removeObserver(this);
                // Any status other than SUCCESS fails the prepare with CAMERA_UNAVAILABLE.
                if (status == CameraStatus.SUCCESS) {
                    getStatus(callbackContext);
                } else {
                    callbackContext.error(CAMERA_UNAVAILABLE);
                }
            }
        });
    }

    /** A code that the camera found answers the waiting scan. */
    public void onBarcodeScanResult(Barcode barcode) {
        // A code found while no scan waits is dropped. Clearing the callback afterwards gives each
        // scan exactly one code.
        if (nextScanCallback != null) {
            nextScanCallback.success(barcode.getRawValue());
            nextScanCallback = null;
        }
    }

    private void getStatus(CallbackContext callbackContext) {
        // Both flags are read from the fragment's live state at the moment of the call.
        boolean prepared = fragment != null && fragment.scannerState.cameraAvailable.getValue();
        boolean previewing = fragment != null && fragment.scannerState.cameraStarted.getValue();
        Map<String, String> status = new LinkedHashMap<>();
        // The flags are sent as the strings "1" and "0", not as JSON booleans.
        status.put("prepared", prepared ? "1" : "0");
        status.put("scanning", nextScanCallback != null ? "1" : "0");
        status.put("previewing", previewing ? "1" : "0");
        status.put("showing", showing ? "1" : "0");
        callbackContext.success(new JSONObject(status));
    }
}
