package androidx.camera.view;

import androidx.camera.core.Preview;

import java.lang.reflect.Field;

/**
 * Lets app.bridge.SwitchRunnable (its last case) reach PreviewView's surface provider from the
 * provider's own task: the provider is PreviewView's anonymous class (its PreviewView in the
 * synthetic this$0, read through reflection) and mSurfaceProvider is package-private.
 */
public final class PreviewAccess {

    private PreviewAccess() {
    }

    public static PreviewView previewView(Object surfaceProvider) {
        try {
            Field field = surfaceProvider.getClass().getDeclaredField("this$0");
            field.setAccessible(true);
            return (PreviewView) field.get(surfaceProvider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Preview.SurfaceProvider surfaceProvider(PreviewView previewView) {
        return previewView.mSurfaceProvider;
    }
}
