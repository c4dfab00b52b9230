/*
 * Shows a camera preview and turns a captured JPEG frame into a Base64 string and a bitmap, then
 * scans that bitmap for a QR code. encodeFrame and decodeBarcode are meant to run back to back on
 * the same frame. encodeFrame stores any failure in encodeError, and decodeBarcode reads it to
 * decide whether to report that error instead of scanning. awaitActivity and onActivityCreated
 * share lock so that another thread can wait until the fragment is attached. cropRect, rotation
 * and quality are read from the fields each time a frame is encoded.
 */
package app.browser;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dispatch.DispatchRunnable;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import callback.BrowserCallback;

import imaging.ImageConverter;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

public class BarcodeScanFragment extends Fragment
{
    /**
     * Monitor for awaitActivity's wait and onActivityCreated's notifyAll.
     */
    public final Object lock;

    /**
     * Read from the ARG_USE_FRONT_CAMERA argument in onCreateView, and stays false when the
     * fragment has no arguments.
     */
    public boolean useFrontCamera;

    /**
     * Crop area in preview view pixels. An empty rect skips the mapping and is handed to the
     * converter unchanged; a null value makes encodeFrame fail, with the error kept in
     * encodeError.
     */
    public Rect cropRect;

    public int quality;

    public int rotation;

    public Preview analyzer;

    public PreviewView previewView;

    public ImageCapture listener;

    public static CaptureCallback instance;

    /**
     * Error of the most recent encodeFrame call, reset to null at its start; decodeBarcode and
     * CaptureResultCallback read it to tell a failed encoding apart from a missing image.
     */
    volatile Exception encodeError;

    public BarcodeScanFragment() {
        super();
        this.lock = new Object();
        this.useFrontCamera = false;
    }

    // Crops the frame and returns it as a Base64 JPEG string (value) and as a bitmap (target)
    public static BrowserCallback encodeFrame(final BarcodeScanFragment barcodeScanFragment, final ImageProxy imageProxy) {
        // Portrait flag, used both to decide whether the image axes are swapped and by the bitmap
        // converter.
        final boolean b = barcodeScanFragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        final Rect cropRect = barcodeScanFragment.cropRect;
        final int rotation = barcodeScanFragment.rotation;
        Bitmap bitmap = null;
        String s = null;
        barcodeScanFragment.encodeError = null;
        try {
            // Only JPEG is accepted; every failure is kept for decodeBarcode, giving
            // null value and target.
            if (imageProxy.getFormat() != ImageFormat.JPEG) {
                throw new RuntimeException("Unrecognized image format: " + imageProxy.getFormat());
            }
            Rect rect = cropRect;
            if (!cropRect.isEmpty()) {
                // Map the crop rectangle from preview coordinates to image coordinates
                final int width = barcodeScanFragment.previewView.getWidth();
                final int height = barcodeScanFragment.previewView.getHeight();
                final int width2 = imageProxy.getWidth();
                final int height2 = imageProxy.getHeight();
                final int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
                // True when the image's width runs along the preview's height: with zero rotation,
                // that is when image and screen orientations differ; otherwise it holds for any
                // rotation but 180.
                final boolean b2 = (rotationDegrees == 0) ? (b ? (height2 < width2) : (width2 < height2)) : (rotationDegrees != 180);
                final Rect cropRect2 = imageProxy.getCropRect();
                final int n = b2 ? cropRect2.height() : cropRect2.width();
                final int n2 = b2 ? cropRect2.width() : cropRect2.height();
                final int width3 = cropRect.width();
                final int height3 = cropRect.height();
                final int left = cropRect.left;
                final int top = cropRect.top;
                // Preview pixels per image pixel on each axis. Example: preview 1080x1920 and
                // image crop 1280x720 at rotation 90 give n 720 and n2 1280, so both scales are
                // 1.5, and a crop at (150,300) sized 600x450 maps to Rect(100,200,500,500).
                final float n3 = width / (float)n;
                final float n4 = height / (float)n2;
                final int round = Math.round(width3 / n3);
                final int round2 = Math.round(height3 / n4);
                final int round3 = Math.round(left / n3);
                final int round4 = Math.round(top / n4);
                rect = new Rect(round3, round4, round + round3, round2 + round4);
            }
            bitmap = ImageConverter.toBitmap(imageProxy, rect, b);
            // NO_WRAP: the string has no line breaks.
            s = new String(Base64.encode(ImageConverter.toJpegBytes(bitmap, rotation, barcodeScanFragment.quality), Base64.NO_WRAP), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            barcodeScanFragment.encodeError = ex;
        }
        // The Base64 JPEG goes in value and the bitmap in target; both stay null after a failure.
        final BrowserCallback result = new BrowserCallback(20, false);
        result.value = s;
        result.target = bitmap;
        return result;
    }

    // Scans the frame for a text QR code and passes the image and the code, or an error, on
    public static void decodeBarcode(final BarcodeScanFragment barcodeScanFragment, final BrowserCallback browserCallback, final CaptureResultSender captureResultSender) {
        final Exception encodeError = barcodeScanFragment.encodeError;
        // A failed encoding leaves no bitmap, so the kept error is reported instead of scanning,
        // with value normally null as well.
        if (browserCallback.target == null && encodeError != null) {
            captureResultSender.sendResult((String)browserCallback.value, null, encodeError.getLocalizedMessage());
            return;
        }
        // QR codes only; the scanner is closed when the method exits.
        try (final BarcodeScanner client = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build())) {
            final String s = (String)browserCallback.value;
            String rawValue = null;
            // Tasks.await blocks this thread until ML Kit finishes and cannot be used on the main
            // thread; ML Kit failures arrive wrapped in ExecutionException.
            for (final Barcode barcode : Tasks.await(client.process(InputImage.fromBitmap((Bitmap)browserCallback.target, 0)))) {
                // The first barcode of TEXT type is taken; other value types are ignored, so
                // rawValue stays null when none is found.
                if (Barcode.TYPE_TEXT == barcode.getValueType()) {
                    rawValue = barcode.getRawValue();
                    break;
                }
            }
            // Sent even when no text QR code was found, in which case the code is null and there
            // is no error.
            captureResultSender.sendResult(s, rawValue, null);
        }
        catch (Exception ex) {
            // ML Kit errors are unwrapped so the message reads "Code:<n> Message:<text>"; any
            // other failure sends its plain message, and the image string is still passed along.
            if (ex instanceof ExecutionException && ex.getCause() instanceof MlKitException) {
                final MlKitException ex2 = (MlKitException)ex.getCause();
                captureResultSender.sendResult((String)browserCallback.value, null, "Code:" + ex2.getErrorCode() + " Message:" + ex2.getLocalizedMessage());
            }
            else {
                captureResultSender.sendResult((String)browserCallback.value, null, ex.getLocalizedMessage());
            }
        }
    }

    // Blocks until the fragment is attached to an activity
    public FragmentActivity awaitActivity() {
        try {
            synchronized (this.lock) {
                // The condition is rechecked after each wakeup, since wait can return without a
                // notify.
                while (this.getActivity() == null) {
                    this.lock.wait();
                }
            }
        }
        catch (Exception ex) {}
        return this.requireActivity();
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        synchronized (this.lock) {
            // Wakes every thread blocked in awaitActivity. This callback runs on the main thread,
            // so an awaitActivity call made there would never be woken.
            this.lock.notifyAll();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.getArguments() != null) {
            this.useFrontCamera = this.getArguments().getBoolean("ARG_USE_FRONT_CAMERA");
        }
        final Context context = layoutInflater.getContext();
        // Both views fill their parent (-1 is MATCH_PARENT) and share this one params object.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        final FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(layoutParams);
        final PreviewView layout = new PreviewView(context);
        layout.setLayoutParams(layoutParams);
        frameLayout.addView((View)layout, 0);
        // Kept for encodeFrame, which reads its size to map cropRect.
        this.previewView = layout;
        return (View)frameLayout;
    }

    @Override
    public void onDestroyView() {
        // Drops the Preview use case once the view goes away.
        this.analyzer = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Deferred through the preview view's message queue, so the task runs on the UI thread
        // after onViewCreated has returned.
        this.previewView.post((Runnable)new DispatchRunnable(this, 8));
    }

}
