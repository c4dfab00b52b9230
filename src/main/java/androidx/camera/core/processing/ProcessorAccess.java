/*
 * Gives code outside this package the internals of DefaultSurfaceProcessor and its OpenGlRenderer.
 * Package-private fields are returned as they are, so callers work on the live objects: the
 * renderer's flag, the processor's handler and its surface map. Private fields and methods go
 * through the three reflective helpers at the end. Each helper looks the member up by its declared
 * name on every call and turns a missing member into IllegalStateException. The listener factories
 * return lambdas that call the processor's own private lambda methods, so the processor's code
 * runs when SurfaceRequest or SurfaceOutput fires them.
 */
package androidx.camera.core.processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lets app.bridge.SwitchRunnable (kinds 19, 20, 21) run the GL-thread tasks of
 * DefaultSurfaceProcessor that were inlined there. The members they use are package-private,
 * protected or private in CameraX; the private ones (and the processor's own listener lambdas,
 * which the task hands to the SurfaceRequest and SurfaceOutput) are reached through reflection.
 */
public final class ProcessorAccess {

    private ProcessorAccess() {
    }

    /**
     * This is the renderer's own AtomicBoolean, so a set or compareAndSet by the caller changes
     * the renderer's state.
     */
    public static AtomicBoolean initialized(OpenGlRenderer renderer) {
        return renderer.mInitialized;
    }

    public static Thread glThread(OpenGlRenderer renderer) {
        return renderer.mGlThread;
    }

    public static OpenGlRenderer renderer(DefaultSurfaceProcessor processor) {
        return (OpenGlRenderer) field(DefaultSurfaceProcessor.class, processor, "mGlRenderer");
    }

    public static Executor glExecutor(DefaultSurfaceProcessor processor) {
        return (Executor) field(DefaultSurfaceProcessor.class, processor, "mGlExecutor");
    }

    public static Handler glHandler(DefaultSurfaceProcessor processor) {
        return processor.mGlHandler;
    }

    public static Map<SurfaceOutput, Surface> outputSurfaces(DefaultSurfaceProcessor processor) {
        return processor.mOutputSurfaces;
    }

    @SuppressWarnings("unchecked")
    public static List<Object> pendingSnapshots(DefaultSurfaceProcessor processor) {
        // The element type is not visible here, so the list comes back as List<Object>; the cast
        // checks nothing at run time.
        return (List<Object>) field(DefaultSurfaceProcessor.class, processor, "mPendingSnapshots");
    }

    public static void incrementInputSurfaceCount(DefaultSurfaceProcessor processor) {
        // Reads the boxed count, unboxes it and writes it back one higher, so 2 becomes 3; the
        // read and the write are two separate reflective calls.
        setField(DefaultSurfaceProcessor.class, processor, "mInputSurfaceCount", (Integer) field(DefaultSurfaceProcessor.class, processor, "mInputSurfaceCount") + 1);
    }

    /** The processor's listener closing an output surface on its close request (onOutputSurface). */
    public static Consumer<SurfaceOutput.Event> outputCloseListener(DefaultSurfaceProcessor processor, SurfaceOutput output) {
        // The arguments follow the given parameter types, output then event. The lookup happens
        // inside the lambda, so a name that matches no declared method fails only when an event
        // arrives, not when the listener is made.
        return event -> invoke(DefaultSurfaceProcessor.class, processor, "lambda$onOutputSurface$3",
                new Class<?>[] {SurfaceOutput.class, SurfaceOutput.Event.class}, output, event);
    }

    /** The processor's listener choosing the input format from the transformation (onInputSurface). */
    public static SurfaceRequest.TransformationInfoListener transformationInfoListener(DefaultSurfaceProcessor processor, SurfaceRequest request) {
        return info -> invoke(DefaultSurfaceProcessor.class, processor, "lambda$onInputSurface$0",
                new Class<?>[] {SurfaceRequest.class, SurfaceRequest.TransformationInfo.class}, request, info);
    }

    /** The processor's listener releasing the input surface once the camera is done with it (onInputSurface). */
    public static Consumer<SurfaceRequest.Result> inputSurfaceResultListener(DefaultSurfaceProcessor processor, SurfaceRequest request,
            SurfaceTexture texture, Surface surface) {
        return result -> invoke(DefaultSurfaceProcessor.class, processor, "lambda$onInputSurface$1",
                new Class<?>[] {SurfaceRequest.class, SurfaceTexture.class, Surface.class, SurfaceRequest.Result.class},
                request, texture, surface, result);
    }

    /**
     * Finds only fields declared on owner itself, since getDeclaredField does not search
     * superclasses; a missing name or denied access becomes IllegalStateException.
     */
    public static Object field(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setField(Class<?> owner, Object target, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls a method declared on owner, matched by its name and exact parameter types; its return
     * value is dropped.
     */
    public static void invoke(Class<?> owner, Object target, String name, Class<?>[] types, Object... args) {
        try {
            Method method = owner.getDeclaredMethod(name, types);
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // This catch must come before the ReflectiveOperationException one, because
            // InvocationTargetException is a subclass of it. It unwraps the method's own
            // exception: a RuntimeException is rethrown unchanged, and anything else, such as an
            // Error, is wrapped in IllegalStateException.
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
