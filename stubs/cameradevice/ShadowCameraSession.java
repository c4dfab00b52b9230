/*
 * Frames for every session run on one shared scheduler thread, and each frame sends its images and
 * its result through the caller's executor. Requests are still taken after close, whereas the
 * platform's session throws IllegalStateException.
 */
package cameradevice;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.hardware.camera2.impl.CameraMetadataNative;
import android.media.ImageReader;
import android.os.Handler;
import android.view.Surface;

import com.MinnaNoGinko.bankapp.DeviceCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stands for the phone's camera at work in a configured capture session (Robolectric's session
 * takes requests and does nothing): a repeating request gives a frame's result about 30 times a
 * second, a capture gives one frame's result; each JPEG image reader among a frame's targets gets a
 * JPEG of what the camera sees (DeviceCamera's scene, turned upright as the request's JPEG
 * orientation says), each YUV_420_888 image reader (image analysis) the sensor's frame of it; other
 * targets, such as the preview, get nothing. Results carry the request, the
 * frame's timestamp and settled auto-focus, exposure and white balance. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
public class ShadowCameraSession extends ShadowCameraCaptureSessionImpl {
    private static final ScheduledExecutorService SENSOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "camera sensor");
        thread.setDaemon(true);
        return thread;
    });
    private static final AtomicLong FRAMES = new AtomicLong();
    private static final AtomicInteger SEQUENCES = new AtomicInteger();
    /** Captures asked for whose frames are not yet all taken. */
    private static final AtomicInteger CAPTURING = new AtomicInteger();

    @RealObject private CameraCaptureSessionImpl session;
    private ScheduledFuture<?> repeating;

    @Implementation
    protected int captureSingleRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        return captureBurstRequests(Collections.singletonList(request), executor, callback);
    }

    @Implementation
    protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        // A null handler throws NullPointerException here when the method reference is made,
        // whereas the platform then posts to the calling thread's looper.
        return captureBurstRequests(Collections.singletonList(request), handler::post, callback);
    }

    @Implementation
    protected int captureBurst(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        return captureBurstRequests(requests, handler::post, callback);
    }

    @Implementation
    protected int captureBurstRequests(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        int sequence = SEQUENCES.incrementAndGet();
        // An empty list is not refused: it still reports a completed sequence with frame number 0,
        // whereas the platform throws IllegalArgumentException.
        List<CaptureRequest> burst = new ArrayList<>(requests);
        CAPTURING.incrementAndGet();
        SENSOR.execute(() -> {
            long last = 0;
            for (CaptureRequest request : burst) {
                last = frame(request, sequence, executor, callback);
            }
            CAPTURING.decrementAndGet();
            long frameNumber = last;
            executor.execute(() -> callback.onCaptureSequenceCompleted(session, sequence, frameNumber));
        });
        return sequence;
    }

    /** Whether a capture's frames are being taken. */
    public static boolean capturing() {
        return CAPTURING.get() > 0;
    }

    @Implementation
    protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        int sequence = SEQUENCES.incrementAndGet();
        synchronized (this) {
            stop();
            repeating = SENSOR.scheduleAtFixedRate(() -> frame(request, sequence, executor, callback), 0, 33, TimeUnit.MILLISECONDS);
        }
        return sequence;
    }

    @Override
    @Implementation
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        return setSingleRepeatingRequest(request, handler::post, callback);
    }

    @Implementation
    protected synchronized void stopRepeating() {
        // No onCaptureSequenceCompleted or onCaptureSequenceAborted is sent for the stopped
        // repeating sequence, unlike the platform.
        stop();
    }

    @Override
    @Implementation
    protected void close() {
        stopRepeating();
        super.close();
    }

    private void stop() {
        if (repeating != null) {
            repeating.cancel(false);
            repeating = null;
        }
    }

    /** One frame of a request: the JPEG readers among its targets get the picture, the callback the result. */
    private long frame(CaptureRequest request, int sequence, Executor executor, CameraCaptureSession.CaptureCallback callback) {
        long frameNumber = FRAMES.incrementAndGet();
        long timestamp = System.nanoTime();
        for (Surface target : request.getTargets()) {
            ImageReader reader = ShadowCameraImageReader.readerOf(target);
            if (reader != null && reader.getImageFormat() == ImageFormat.JPEG) {
                Integer orientation = request.get(CaptureRequest.JPEG_ORIENTATION);
                byte[] jpeg = DeviceCamera.picture(reader.getWidth(), reader.getHeight(), orientation == null ? 0 : orientation);
                ShadowCameraImageReader.write(reader, new ShadowCameraImageReader.Frame(jpeg, timestamp));
            } else if (reader != null && reader.getImageFormat() == ImageFormat.YUV_420_888) {
                ShadowCameraImageReader.write(reader, new ShadowCameraImageReader.Frame(DeviceCamera.frame(reader.getWidth(), reader.getHeight()), timestamp));
            }
        }
        TotalCaptureResult result = Shadow.newInstanceOf(TotalCaptureResult.class);
        // Only these few keys are set, so other CaptureResult keys read back null, where a phone
        // fills many more.
        CameraMetadataNative values = new CameraMetadataNative();
        values.set(CaptureResult.SENSOR_TIMESTAMP, timestamp);
        Integer afMode = request.get(CaptureRequest.CONTROL_AF_MODE);
        if (afMode != null) {
            values.set(CaptureResult.CONTROL_AF_MODE, afMode);
        }
        values.set(CaptureResult.CONTROL_AF_STATE, CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED);
        values.set(CaptureResult.CONTROL_AE_STATE, CaptureResult.CONTROL_AE_STATE_CONVERGED);
        values.set(CaptureResult.CONTROL_AWB_STATE, CaptureResult.CONTROL_AWB_STATE_CONVERGED);
        values.set(CaptureResult.FLASH_STATE, CaptureResult.FLASH_STATE_UNAVAILABLE);
        ReflectionHelpers.setField(CaptureResult.class, result, "mResults", values);
        ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", request);
        ReflectionHelpers.setField(CaptureResult.class, result, "mSequenceId", sequence);
        ReflectionHelpers.setField(CaptureResult.class, result, "mFrameNumber", frameNumber);
        ReflectionHelpers.setField(TotalCaptureResult.class, result, "mPartialResults", new ArrayList<CaptureResult>());
        ReflectionHelpers.setField(TotalCaptureResult.class, result, "mPhysicalCaptureResults", new HashMap<String, TotalCaptureResult>());
        executor.execute(() -> {
            callback.onCaptureStarted(session, request, timestamp, frameNumber);
            callback.onCaptureCompleted(session, request, result);
        });
        return frameNumber;
    }
}
