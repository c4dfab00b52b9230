package messaging

import android.app.Activity
import com.veldetra.plugin.SfdcMessagingPlugin

/**
 * Performs cleanup, then posts to the main handler the task that finishes the messaging activity
 * (OverlaySetupTask's finishing mode), as the exit dialog's end button does.
 */
suspend fun finishChat(plugin: SfdcMessagingPlugin, activity: Activity) {
    // Cleanup runs first, so the activity finishes on state that has already been cleaned.
    plugin.performCleanup()
    plugin.mainHandler.post(OverlaySetupTask(activity, plugin))
}
