package messaging

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.veldetra.plugin.SfdcMessagingPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Application lifecycle callbacks that listen for the Messaging UI Activity
 * and schedule the overlay when it is resumed.
 * Also handles cleanup when the activity is destroyed or finishing.
 */
class MessagingActivityLifecycleCallbacks(
    private val plugin: SfdcMessagingPlugin
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The check compares the exact class name, so subclasses of this activity do not match.
        if (activity.javaClass.name == "com.salesforce.android.smi.ui.MessagingInappActivity") {
            plugin.log("onActivityCreated: MessagingInappActivity")
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleanup when activity is destroyed
        if (activity.javaClass.name == "com.salesforce.android.smi.ui.MessagingInappActivity") {
            plugin.log("onActivityDestroyed: MessagingInappActivity")
            // Undoes the overlay, callback, buttons and activity reference before this listener
            // unregisters itself.
            plugin.removeTouchOverlay(activity)
            plugin.removeBackPressedCallback()
            plugin.removeNavigationButton()
            plugin.removeSearchButton()
            plugin.activity = null
            // After this call the listener receives no further lifecycle events.
            plugin.unregisterActivityLifecycleCallbacks()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleanup when activity is finishing
        if (activity.javaClass.name == "com.salesforce.android.smi.ui.MessagingInappActivity") {
            plugin.log("onActivityPaused: MessagingInappActivity, isFinishing=${activity.isFinishing}")
            // An ordinary pause, such as going to the background, leaves everything in place.
            if (activity.isFinishing) {
                // Activity is finishing: handle chat close, then do cleanup asynchronously
                plugin.handleChatClose()
                // Cleanup is launched and not awaited, so the steps below may run before it
                // finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    plugin.performCleanup()
                }
                // Finish the activity started from the Cordova activity with request code 200
                val cordovaActivity = plugin.cordova.activity
                // When no Cordova activity is set, finishActivity is skipped. 200 is the request
                // code the activity was started with.
                cordovaActivity?.finishActivity(200)
                plugin.removeTouchOverlay(activity)
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // Messaging UI is visible - check if overlay needs to be created
        if (activity.javaClass.name == "com.salesforce.android.smi.ui.MessagingInappActivity") {
            plugin.log("onActivityResumed: MessagingInappActivity, setting messagingActivity reference")
            // The reference is replaced on every resume, so it always points to the latest resumed
            // instance.
            plugin.activity = activity
            
            // Attach touch observer to detect user interaction
            plugin.attachTouchObserverIfNeeded(activity)
            
            // The activity reference and touch observer are already set when overlay creation is
            // skipped.
            if (plugin.closeRequested) {
                plugin.log("Skipping overlay creation - closing in progress")
                return
            }
            
            // Schedule overlay setup posted to main handler
            plugin.mainHandler.postDelayed(OverlaySetupTask(plugin, activity), 100L)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {
        if (activity.javaClass.name == "com.salesforce.android.smi.ui.MessagingInappActivity") {
            plugin.log("onActivityStarted: MessagingInappActivity")
        }
    }
    override fun onActivityStopped(activity: Activity) {
        if (activity.javaClass.name == "com.salesforce.android.smi.ui.MessagingInappActivity") {
            plugin.log("onActivityStopped: MessagingInappActivity")
        }
    }
}
