/*
 * A TaskRunnerBase that holds a fixed pool of four worker threads from a NamedThreadFactory. It
 * also builds a Handler for a Looper, choosing how by Android version.
 */
package tasks;

import app.bridge.NamedThreadFactory;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import executor.TaskRunnerBase;

public final class ThreadPoolRunner extends TaskRunnerBase {

    public final Object h5DataManager = new Object();

    public final ExecutorService workers = Executors.newFixedThreadPool(4, new NamedThreadFactory(3));

    public volatile Handler mainHandler;

    public ThreadPoolRunner() {
        super(2);
    }

    public static Handler createHandler(Looper paramLooper) {
        // Below API 28, the three-argument constructor is found by reflection and called with a
        // null callback and true. At 28 and above, HandlerCompat.createAsync is used.
        if (Build.VERSION.SDK_INT < 28) {
            try {
                Constructor<Handler> declaredConstructor = Handler.class
                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
                return declaredConstructor.newInstance(paramLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException
                     | InstantiationException
                     | NoSuchMethodException ignored) {
                // Ignored
            } catch (InvocationTargetException e) {
                return new Handler(paramLooper);
            }
            return new Handler(paramLooper);
        }
        return compat.HandlerCompat.createAsync(paramLooper);
    }
}
