package androidx.camera.core.imagecapture;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * Lets app.bridge.SwitchRunnable (kinds 4, 5, 6) run the steps of RequestWithCallback's
 * onFinalResult, onPostviewBitmapAvailable and onProcessFailure that were inlined there: the
 * members they use are package-private or private in CameraX (private ones through reflection).
 */
public final class RequestAccess {

    private RequestAccess() {
    }

    /** The callback of a ProcessingRequest (its private mCallback). */
    public static RequestWithCallback callback(Object processingRequest) {
        try {
            Field field = ProcessingRequest.class.getDeclaredField("mCallback");
            field.setAccessible(true);
            return (RequestWithCallback) field.get((ProcessingRequest) processingRequest);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ListenableFuture<Void> captureFuture(RequestWithCallback request) {
        return request.getCaptureFuture();
    }

    /** RequestWithCallback.markComplete() (private). */
    public static void markComplete(RequestWithCallback request) {
        try {
            Method method = RequestWithCallback.class.getDeclaredMethod("markComplete");
            method.setAccessible(true);
            method.invoke(request);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Executor appExecutor(TakePictureRequest request) {
        return request.getAppExecutor();
    }

    /** The task TakePictureRequest.onPostviewBitmapAvailable posts on the app's executor. */
    public static Runnable postviewBitmapDelivery(TakePictureRequest request, Bitmap bitmap) {
        return () -> {
            if (request.getOnDiskCallback() != null) {
                request.getOnDiskCallback().onPostviewBitmapAvailable(bitmap);
            } else if (request.getInMemoryCallback() != null) {
                request.getInMemoryCallback().onPostviewBitmapAvailable(bitmap);
            }
        };
    }
}
