/*
 * Receives the result of one ImageCapture request and answers the JavaScript callback held in
 * state. With kind 0, the frame is only encoded and sent as a Base64 JPEG. Any other kind encodes
 * it and then runs the QR scan, which reports through a CaptureResultSender. The type of state
 * must match kind, or the casts fail.
 */
package app.browser;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;


import com.accenture.jp.acts.cordova.CameraImagePlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

public final class CaptureResultCallback extends ImageCapture.OnImageCapturedCallback {
    // 0: send the captured image, otherwise also scan it for a barcode
    public final int kind;
    
    public final BarcodeScanFragment fragment;
    
    /**
     * A CaptureResultListener when kind is 0, otherwise a CaptureResultSender; each carries the
     * callback to answer.
     */
    public final Object state;
    
    public CaptureResultCallback(final BarcodeScanFragment fragment, final Object state, final int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
        this.state = state;
    }
    
    @Override
    public void onCaptureSuccess(final ImageProxy imageProxy) {
        switch (this.kind) {
            case 0: {
                final CaptureResultListener captureResultListener = (CaptureResultListener)this.state;
                final CallbackContext callback = captureResultListener.callback;
                try {
                    // A failed encoding is sent as the error that encodeFrame kept.
                    final String image = (String)BarcodeScanFragment.encodeFrame(this.fragment, imageProxy).value;
                    if (image == null && this.fragment.encodeError != null) {
                        throw this.fragment.encodeError;
                    }
                    callback.sendPluginResult(new PluginResult(PluginResult.Status.OK, image));
                }
                catch (Exception ex) {
                    CameraImagePlugin.sendError(ex, callback);
                }
                // Closed on this path after the result is sent, so the camera can deliver further
                // images.
                imageProxy.close();
                return;
            }
            default: {
                final CaptureResultSender captureResultSender = (CaptureResultSender)this.state;
                try {
                    // encodeFrame reads resources outside its own try, so a detached fragment
                    // throws here and is reported through the catch below.
                    BarcodeScanFragment.decodeBarcode(this.fragment, BarcodeScanFragment.encodeFrame(this.fragment, imageProxy), captureResultSender);
                }
                catch (Exception ex2) {
                    CameraImagePlugin.sendError(ex2, captureResultSender.callback);
                }
                imageProxy.close();
                return;
            }
        }
    }
    
    @Override
    public void onError(final ImageCaptureException ex) {
        switch (this.kind) {
            case 0: {
                final CaptureResultListener captureResultListener = (CaptureResultListener)this.state;
                // Capture failures go straight to the error callback; there is no image to close.
                CameraImagePlugin.sendError(ex, captureResultListener.callback);
                return;
            }
            default: {
                final CaptureResultSender captureResultSender = (CaptureResultSender)this.state;
                CameraImagePlugin.sendError(ex, captureResultSender.callback);
                return;
            }
        }
    }
}
