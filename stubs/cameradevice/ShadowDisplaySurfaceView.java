package cameradevice;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands for the display's side of a SurfaceView (Robolectric's holder never has a surface): once
 * the view is attached to a window, the display creates its surface and tells the holder's
 * callbacks (surfaceCreated, then surfaceChanged with the view's size), and a fixed size asked of
 * the holder changes the surface to that size. The surface is released when the view is detached.
 * Registered in src/test/resources/robolectric.properties.
 */
@Implements(SurfaceView.class)
public class ShadowDisplaySurfaceView extends ShadowSurfaceView {
    @RealObject private SurfaceView view;
    private final DisplayHolder holder = new DisplayHolder();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    @Implementation
    protected void onAttachedToWindow() {
        view.post(() -> {
            if (holder.surface == null && view.isAttachedToWindow()) {
                holder.surface = new Surface(new SurfaceTexture(false));
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
                int width = holder.width > 0 ? holder.width : view.getLayoutParams().width;
                int height = holder.height > 0 ? holder.height : view.getLayoutParams().height;
                holder.changed(width, height);
            }
        });
    }

    @Implementation
    protected void onDetachedFromWindow() {
        if (holder.surface != null) {
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceDestroyed(holder);
            }
            holder.surface.release();
            holder.surface = null;
        }
        reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }

    /** The holder of the view's surface on the display. */
    private final class DisplayHolder extends FakeSurfaceHolder {
        Surface surface;
        int width;
        int height;

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public void setFixedSize(int width, int height) {
            this.width = width;
            this.height = height;
            if (surface != null) {
                view.post(() -> changed(width, height));
            }
        }

        void changed(int width, int height) {
            for (SurfaceHolder.Callback callback : new ArrayList<>(getCallbacks())) {
                callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
            }
        }
    }
}
