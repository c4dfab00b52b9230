package messaging

import android.app.Activity
import com.veldetra.plugin.SfdcMessagingPlugin

/**
 * Performs cleanup and schedules the overlay task for the messaging activity.
 * 
 * This is a suspend function that:
 * - Performs cleanup
 * - Posts the overlay setup task to the main handler
 * 
 * Example usage:
 * ```
 * createOverlay(plugin, activity)
 * ```
 */
suspend fun createOverlay(plugin: SfdcMessagingPlugin, activity: Activity) {
    // Cleanup runs first, so the overlay is set up on state that has already been cleaned.
    plugin.performCleanup()
    plugin.mainHandler.post(OverlaySetupTask(activity, plugin))
}
