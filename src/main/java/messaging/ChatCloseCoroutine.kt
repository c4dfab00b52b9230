package messaging

import android.app.Activity
import com.veldetra.plugin.SfdcMessagingPlugin
import org.apache.cordova.CallbackContext

/**
 * Closes the chat activity and performs cleanup.
 * 
 * This is a suspend function that:
 * - Performs cleanup
 * - Posts the close task for the activity to the main handler
 * 
 * Example usage:
 * ```
 * closeChat(plugin, activity, callbackContext)
 * ```
 */
suspend fun closeChat(plugin: SfdcMessagingPlugin, activity: Activity, callbackContext: CallbackContext) {
    // Cleanup finishes before the close task is queued.
    plugin.performCleanup()
    // The close task runs later on the handler's thread, after this function has returned.
    plugin.mainHandler.post(InAppCloseTask(activity, plugin, callbackContext))
}
