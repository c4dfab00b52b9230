package androidx.core.view;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Window insets animation dispatch of androidx.core before API 30 (WindowInsetsAnimationCompat's
 * Impl21.dispatchOnStart, in a private nested class of the library: reached by reflection).
 */
public final class f0_2 {
    private f0_2() {
    }

    // Tells the view's callbacks, and those of its children, that the animation starts.
    public static void h(View view, WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        try {
            Method dispatch = Class.forName(WindowInsetsAnimationCompat.class.getName() + "$Impl21").getDeclaredMethod(
                    "dispatchOnStart", View.class, WindowInsetsAnimationCompat.class, WindowInsetsAnimationCompat.BoundsCompat.class);
            dispatch.setAccessible(true);
            dispatch.invoke(null, view, animation, bounds);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
