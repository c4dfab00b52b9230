package messaging

import android.app.Activity
import android.view.MotionEvent
import android.widget.FrameLayout
import com.veldetra.plugin.SfdcMessagingPlugin

/**
 * Custom FrameLayout that intercepts touch events on the messaging activity
 * and notifies the plugin, except for touches on the navigation bar area.
 */
class TouchInterceptLayout(
    activity: Activity,
    private val plugin: SfdcMessagingPlugin
) : FrameLayout(activity) {
    /**
     * Every touch is still passed on to the children, so this layout observes touches without
     * consuming them.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touches on the navigation bar are not reported to the plugin
        val touchY = event.rawY.toInt()
        // rawY is in screen coordinates, not relative to this view.
        val isNavigationBarTouch = plugin.isTouchOnNavigationBar(touchY)
        
        if (!isNavigationBarTouch) {
            plugin.notifyTouchEvent()
        }
        
        return super.dispatchTouchEvent(event)
    }
}
