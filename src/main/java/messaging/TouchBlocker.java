package messaging;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch on the view it is set on, so nothing under it gets one.
 */
public final class TouchBlocker implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
