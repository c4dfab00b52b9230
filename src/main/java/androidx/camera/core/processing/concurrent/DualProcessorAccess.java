package androidx.camera.core.processing.concurrent;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.ProcessorAccess;
import androidx.core.util.Consumer;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Lets app.bridge.SwitchRunnable (kinds 23, 24) run the GL-thread tasks of DualSurfaceProcessor
 * that were inlined there, as ProcessorAccess does for DefaultSurfaceProcessor: package-private
 * members directly, private ones (and the processor's listener lambdas) through reflection.
 */
public final class DualProcessorAccess {

    private DualProcessorAccess() {
    }

    public static DualOpenGlRenderer renderer(DualSurfaceProcessor processor) {
        return (DualOpenGlRenderer) ProcessorAccess.field(DualSurfaceProcessor.class, processor, "mGlRenderer");
    }

    public static Executor glExecutor(DualSurfaceProcessor processor) {
        return (Executor) ProcessorAccess.field(DualSurfaceProcessor.class, processor, "mGlExecutor");
    }

    public static Handler glHandler(DualSurfaceProcessor processor) {
        return processor.mGlHandler;
    }

    public static Map<SurfaceOutput, Surface> outputSurfaces(DualSurfaceProcessor processor) {
        return processor.mOutputSurfaces;
    }

    public static void incrementInputSurfaceCount(DualSurfaceProcessor processor) {
        ProcessorAccess.setField(DualSurfaceProcessor.class, processor, "mInputSurfaceCount", (Integer) ProcessorAccess.field(DualSurfaceProcessor.class, processor, "mInputSurfaceCount") + 1);
    }

    public static void setPrimarySurfaceTexture(DualSurfaceProcessor processor, SurfaceTexture texture) {
        ProcessorAccess.setField(DualSurfaceProcessor.class, processor, "mPrimarySurfaceTexture", texture);
    }

    public static void setSecondarySurfaceTexture(DualSurfaceProcessor processor, SurfaceTexture texture) {
        ProcessorAccess.setField(DualSurfaceProcessor.class, processor, "mSecondarySurfaceTexture", texture);
    }

    /** The processor's listener closing an output surface on its close request (onOutputSurface). */
    public static Consumer<SurfaceOutput.Event> outputCloseListener(DualSurfaceProcessor processor, SurfaceOutput output) {
        return event -> ProcessorAccess.invoke(DualSurfaceProcessor.class, processor, "lambda$onOutputSurface$2",
                new Class<?>[] {SurfaceOutput.class, SurfaceOutput.Event.class}, output, event);
    }

    /** The processor's listener releasing an input surface once the camera is done with it (onInputSurface). */
    public static Consumer<SurfaceRequest.Result> inputSurfaceResultListener(DualSurfaceProcessor processor, SurfaceTexture texture,
            Surface surface) {
        return result -> ProcessorAccess.invoke(DualSurfaceProcessor.class, processor, "lambda$onInputSurface$0",
                new Class<?>[] {SurfaceTexture.class, Surface.class, SurfaceRequest.Result.class}, texture, surface, result);
    }
}
