package app.version;

import android.os.CancellationSignal;

/**
 * A cancellation handle (androidx.core.os.CancellationSignal): the platform signal, made at first
 * use, and whether the handle was canceled.
 */
public final class CancellationHandle {
    public CancellationSignal signal;
    public boolean canceled;
}
