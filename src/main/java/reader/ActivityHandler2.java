package reader;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The one NFC reader of the app: the activity reading, the main-thread handler that starts and
 * stops reader mode, the thread that hands cards to the listener (holder) and where errors go.
 */
public final class ActivityHandler2 {
    private static ActivityHandler2 instance;

    public AppCompatActivity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public TagListener holder;
    public HandlerThread thread;
    public Context context;

    public static synchronized ActivityHandler2 getInstance() {
        if (instance == null) {
            instance = new ActivityHandler2();
        }
        return instance;
    }

    public void reportError(String message) {
        TagListener listener = this.holder;
        if (listener != null) {
            listener.onError(message);
        }
    }

    public void close() {
        HandlerThread handlerThread = this.thread;
        if (handlerThread != null) {
            handlerThread.quitSafely();
            this.thread = null;
        }
    }
}
