/*
 * Bridges Cordova actions to an in-app messaging SDK: `execute` parses launch settings, builds the
 * SDK clients and posts work to the main thread, and later actions deliver tokens, close the chat
 * or start and stop touch reporting. Long-lived callback contexts stay open so native code can
 * push results back to JavaScript later. The user-verification token path suspends a coroutine
 * until the JavaScript side answers through a separate action. View helpers add a close button, a
 * search-button cover and a full-screen touch overlay to the messaging activity. `performCleanup`
 * tears down the event collection and SDK clients that `initMessaging` set up.
 */
package com.veldetra.plugin

import android.app.Activity
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.l_2
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import app.bridge.SwitchRunnable
import app.config.SdkInstances
import conversation.ui.ConversationUiProvider
import coreevents.EntryEvent
import coreevents.SdkEvent
import entries.ComposeLocals
import entries.DefaultStyles
import entries.UiConfiguration
import flows.ConversationEventFlow
import handlers.PluginCancelHandler
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.suspendCancellableCoroutine
import messaging.BackPressCallback
import messaging.OverlayTouchListener as CloseButtonTouchListener
import messaging.CordovaUserVerificationProvider
import messaging.CoreEventLogger
import messaging.DialogCancelListener as ExitDialogCancelListener
import messaging.DialogClickListener as ExitDialogClickListener
import messaging.InAppCloseTask
import messaging.LaunchParams
import messaging.MessagingActivityLifecycleCallbacks
import messaging.TokenRequestedNotifier as TokenRequestTask
import messaging.ContinuationResumer as TokenResumer
import messaging.TouchBlocker
import messaging.TouchInterceptLayout
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.PluginResult
import org.json.JSONArray
import org.json.JSONObject
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.ConversationOptionsConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.TranscriptConfiguration
import app.dispatch.DispatchRunnable as PluginTask
import java.net.URL
import java.util.UUID

class SfdcMessagingPlugin : CordovaPlugin() {

    /**
     * Kept open with keepCallback so token requests can be pushed to JavaScript repeatedly; while
     * it is null, `fetchUserVerificationTokenFromCordova` returns at once without waiting.
     */
    @JvmField internal var userVerificationCallback: CallbackContext? = null
    @JvmField internal var chatCloseCallback: CallbackContext? = null
    /**
     * Set by "onTouch" and cleared by "stopOnTouch"; `notifyTouchEvent` does nothing while it is
     * null.
     */
    private var touchCallback: CallbackContext? = null
    /**
     * Time of the last touch sent to JavaScript, used by the 50 ms throttle in `notifyTouchEvent`;
     * starting at 0 lets the first touch through.
     */
    private var lastTouchTimeMillis: Long = 0L
    /**
     * Holds the resumer of the pending token wait; it is cleared after one use so a duplicate
     * response cannot resume the same coroutine twice.
     */
    internal var userVerificationContinuation: ((String) -> Unit)? = null

    // Layer that intercepts touches
    private var touchOverlay: TouchInterceptLayout? = null

    /**
     * Both are set only in `initMessaging`; `performCleanup` checks `coreClient` with
     * isInitialized because cleanup can run before any launch.
     */
    internal lateinit var coreClient : SdkInstances
    internal lateinit var uiClient : ComposeLocals

    /**
     * Every UI change and callback task in this class is posted through this handler so it runs on
     * the main thread whatever thread `execute` was called on.
     */
    @JvmField internal val mainHandler = Handler(Looper.getMainLooper())

    // Back-press callback registered on the messaging activity's onBackPressedDispatcher
    @JvmField internal var backPressedCallback : BackPressCallback? = null

    @JvmField internal var dialog: AlertDialog? = null

    /**
     * "closeSfdcMessaging" sets both flags to true, and a new launch sets `closing` back to false.
     */
    @JvmField internal var closeRequested: Boolean = false
    @JvmField internal var closing: Boolean = false

    private var lifecycleCallbacks: MessagingActivityLifecycleCallbacks? = null

    internal var conversationId: UUID? = null

    /**
     * Rebuilt on every launch from the "hiddenDorveNoParams" object of the launch arguments.
     */
    internal val hiddenDorveNoParams: MutableMap<String, String> = mutableMapOf()

    /**
     * Prefers the live status-bar inset on API 30 and above and falls back to the platform
     * dimension resource when the inset is missing or 0; if both are unavailable, the result is 0.
     */
    private fun getStatusBarHeight(activity: Activity): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = activity.window.decorView.rootWindowInsets
            val statusBarInsets = insets?.getInsets(WindowInsets.Type.statusBars())
            val height = statusBarInsets?.top ?: 0
            if (height > 0) return height
        }

        val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) activity.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Returns true for each handled action, including ones that report an error through the
     * callback; returning false tells Cordova the action is unknown.
     */
    override fun execute(action: String, args: JSONArray, callbackContext: CallbackContext): Boolean {

        when (action){
            "launchSfdcMessaging" -> {
                try {
                    val params = parseLaunchParams(args)

                    // `parseLaunchParams` returns null for any missing or malformed field, so a
                    // single error covers all of those cases.
                    if (params == null) {
                        callbackContext.error("Invalid parameters")
                        return true
                    }

                    val activity = cordova.activity
                    // The previous launch's callbacks are removed first so that repeated launches
                    // never leave two registrations reacting to the same activity events.
                    unregisterActivityLifecycleCallbacks()
                    val callbacks = MessagingActivityLifecycleCallbacks(this)
                    lifecycleCallbacks = callbacks
                    activity.application.registerActivityLifecycleCallbacks(callbacks)

                    // An ID that is present but unparseable, such as "abc", gets a fresh random
                    // UUID; a blank one was already replaced in `parseLaunchParams`.
                    val builtConversationId = try {
                        // Fall back to a new UUID when the ID is not a valid UUID
                        UUID.fromString(params.conversationId)
                    } catch (_: IllegalArgumentException) {
                        UUID.randomUUID()
                    }

                    // A malformed URL string ends the action here, before any SDK client is
                    // created.
                    val serviceApiUrl = try {
                        URL(params.serviceApiUrl)
                    } catch (e: Exception) {
                        callbackContext.error("Failed to verify Service API URL")
                        return true
                    }

                    // Sets values from args to property
                    hiddenDorveNoParams.clear()
                    // Clearing first means keys from a previous launch do not survive into this
                    // one.
                    hiddenDorveNoParams.putAll(params.hiddenDorveNoParams)

                    val configuration = buildConfiguration(
                        serviceApiUrl,
                        params.organizationId,
                        params.developerName,
                        builtConversationId
                    )

                    this.conversationId = builtConversationId

                    // The SDK clients must exist before the posted task runs, because that task
                    // receives the same callback context and the plugin.
                    initMessaging(configuration, cordova.activity)
                    mainHandler.post(SwitchRunnable(26, this, callbackContext))

                    closing = false

                } catch (e: Exception) {
                    callbackContext.error("Failed to launch SFDC Messaging: ${e.message}")
                }
            }

            "setUserVerificationTokenCallback" -> {
                // Replaces any earlier callback; NO_RESULT with keepCallback leaves the JavaScript
                // callback pending without firing it.
                this.userVerificationCallback = callbackContext
                val pluginResult = PluginResult(PluginResult.Status.NO_RESULT)
                pluginResult.keepCallback = true
                callbackContext.sendPluginResult(pluginResult)
            }

            "userVerificationTokenResponse" -> {
                try {
                    // A missing argument throws here and is reported as "Invalid token"; if no
                    // token wait is pending, the call still succeeds.
                    val authToken = args.getString(0)
                    userVerificationContinuation?.invoke(authToken)
                    userVerificationContinuation = null
                    callbackContext.success()
                } catch (e: Exception) {
                    callbackContext.error("Invalid token")
                }
            }

            "setChatCloseHandler" -> {
                chatCloseCallback = callbackContext
                val pluginResult = PluginResult(PluginResult.Status.NO_RESULT)
                pluginResult.keepCallback = true
                callbackContext.sendPluginResult(pluginResult)
            }

            "closeSfdcMessaging" -> {
                this.activity?.isFinishing

                // Both flags are set before the close task is queued, so code that runs in the
                // meantime already sees the close in progress.
                closeRequested = true
                closing = true

                // Close the messaging UI on the main thread
                mainHandler.post(InAppCloseTask(this, this.activity, callbackContext))

            }

            "onTouch" -> {
                // An OK result with keepCallback both confirms the start and keeps the context
                // open for later touch payloads.
                touchCallback = callbackContext
                val pr = PluginResult(PluginResult.Status.OK, "touch_observing_started")
                pr.keepCallback = true
                callbackContext.sendPluginResult(pr)
            }

            "stopOnTouch" -> {
                // The old context is not notified; only the stopping call receives a result.
                touchCallback = null
                callbackContext.sendPluginResult(PluginResult(PluginResult.Status.OK, "touch_observing_stopped"))
            }

            else -> return false
        }
        return true
    }

    /**
     * The UI client is obtained under a lock on the shared default theme, and the core client is
     * created from it, so the order of the first two steps is required.
     */
    private fun initMessaging(configuration : UiConfiguration, activity : AppCompatActivity){
        // Store the clients in plugin properties
        synchronized(DefaultStyles.defaultTheme) {
            this.uiClient = DefaultStyles.defaultTheme.getOrCreate(configuration) as ComposeLocals
        }

        // Create the core client for the activity
        this.coreClient = (uiClient as ConversationUiProvider).createCoreClient(activity)

        // Hook the plugin into the SDK's internal client
        val internal = coreClient as InternalCoreClient
        internal.d.n = CordovaUserVerificationProvider(this)

        // Setting the callback
        internal.g.pluginHolder = l_2(this, 29)

        // Collect core SDK events on the main thread
        scope = CoroutineScope(Dispatchers.Main)

        // Core SDK events flow through `CoreEventLogger` into `logCoreEvent`; collection runs in
        // `scope` on the main dispatcher until `performCleanup` cancels it.
        val eventFlow = ConversationEventFlow(
            internal.k,
            CoreEventLogger(this@SfdcMessagingPlugin, null),
            5
        )
        // `scope` was assigned just above, so the non-null assertion cannot fail here.
        scopeJob = eventFlow.launchIn(scope!!)
    }

    private var scopeJob: Job? = null
    private var scope: CoroutineScope? = null

    @JvmField internal var activity: Activity? = null
    private var searchButton: View? = null
    private var navigationButton: ImageView? = null

    /**
     * Detaches the close button from whatever parent holds it and forgets it; it does nothing if
     * no button exists.
     */
    fun removeNavigationButton() {
        val b = navigationButton ?: return
        (b.parent as? ViewGroup)?.removeView(b)
        navigationButton = null
    }

    fun removeSearchButton() {
        val b = searchButton ?: return
        (b.parent as? ViewGroup)?.removeView(b)
        searchButton = null
    }

    /**
     * The positive button gets listener code 0 and the negative one gets 1, and cancelling the
     * dialog goes to a separate listener; the dialog is kept in `dialog` for later reference.
     */
    fun showExitDialog(activity: Activity) {
        dialog = AlertDialog.Builder(activity)
                .setTitle("\u30b5\u30dd\u30fc\u30c8")
                .setMessage("\u30b5\u30dd\u30fc\u30c8\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b\uff1f")
                .setPositiveButton("\u30b5\u30dd\u30fc\u30c8\u3092\u7d42\u4e86", ExitDialogClickListener(this, 0))
                .setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", ExitDialogClickListener(this, 1))
                .setOnCancelListener(ExitDialogCancelListener(this))
                .create()
                .apply {
                    // `show` runs first because the dialog's buttons can be looked up only after
                    // it is shown, and only then can they be recolored.
                    show()
                    // Button text colors
                    getButton(AlertDialog.BUTTON_POSITIVE)
                        ?.setTextColor(Color.BLACK)
                    getButton(AlertDialog.BUTTON_NEGATIVE)
                        ?.setTextColor(Color.BLACK)
                }
    }

    /**
     * Acts only on the messaging in-app activity and only when an overlay exists, so calls for
     * other activities are ignored.
     */
    fun removeTouchOverlay(activity: Activity?) {
        if(activity == null) return

        // Only the main chat (MessagingInappActivity) processes
        if(!activity.javaClass.name.equals("com.salesforce.android.smi.ui.MessagingInappActivity")) return

        val overlay = touchOverlay ?: return
        val content = activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) ?: return

        content.removeView(overlay)
        touchOverlay = null
    }

    /**
     * The null-overlay check keeps a second overlay from stacking on top of the first when this is
     * called again for the same activity.
     */
    internal fun attachTouchObserverIfNeeded(activity: Activity?) {
        if (activity == null
            || !activity.javaClass.name.equals("com.salesforce.android.smi.ui.MessagingInappActivity")
            || touchOverlay != null) return

        val content = activity.window?.decorView?.findViewById<ViewGroup>(android.R.id.content) ?: return

        // A transparent, full-size layer added as the last child of the content view sits above
        // the messaging UI and can see every touch.
        val overlay = TouchInterceptLayout(activity, this)
        overlay.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        overlay.setBackgroundColor(Color.TRANSPARENT)
        content.addView(overlay)
        touchOverlay = overlay
    }

    /**
     * Suspends until JavaScript answers through "userVerificationTokenResponse", or returns at
     * once when no token callback has been registered.
     */
    internal suspend fun fetchUserVerificationTokenFromCordova(): String {
        if (userVerificationCallback == null) return ""

        // Wait until the token arrives through "userVerificationTokenResponse"
        return suspendCancellableCoroutine<String> { continuation ->
            userVerificationContinuation = TokenResumer(continuation as CancellableContinuation<Any?>, 0)
            mainHandler.post(TokenRequestTask(this))
            // On cancellation, `PluginCancelHandler` is invoked so the pending wait does not
            // outlive the coroutine.
            continuation.invokeOnCancellation(PluginCancelHandler(this, 4))
        }
    }

    /**
     * The close notification is queued only when JavaScript has registered a handler through
     * "setChatCloseHandler".
     */
    internal fun handleChatClose() {
        if (chatCloseCallback != null) {
            mainHandler.post(PluginTask(this, 19))
        }
    }

    // Covers the search button with a blank view that swallows touches
    fun hideSearchButtonWithOverlay(activity: Activity) {
        // Adds a white, touch-swallowing 48 dp square in the top-end corner below the status bar;
        // any failure is caught and passed to `log`.
        try {
            val decor = activity.window.decorView as? ViewGroup ?: return

            val existing = searchButton
            if (existing != null) {
                // A cover already attached to this window is reused; one left on another window is
                // detached and rebuilt here.
                if (existing.parent == decor) return
                (existing.parent as? ViewGroup)?.removeView(existing)
                searchButton = null
            }

            val density = activity.resources.displayMetrics.density
            val statusBarHeight = getStatusBarHeight(activity)
            // Size and margins are in dp converted to pixels; at density 2.75 the square is 132 px
            // and the margin is 11 px.
            val size = (48 * density).toInt()
            val margin = 4f
            val topOffset = (margin * activity.resources.displayMetrics.density).toInt()

            val cover = View(activity)
            val params = FrameLayout.LayoutParams(size, size)
            params.gravity = Gravity.TOP or Gravity.END
            params.topMargin = statusBarHeight + topOffset
            params.marginEnd = (density * margin).toInt()
            cover.layoutParams = params
            cover.setBackgroundColor(Color.WHITE)
            cover.isClickable = true
            cover.isFocusable = true
            cover.setOnTouchListener(TouchBlocker())

            decor.addView(cover)
            searchButton = cover
        } catch (e: Exception) {
            log("Failed to hide search button: ${e.message}")
        }
    }

    /**
     * At most one back-press callback is registered at a time; `removeBackPressedCallback` clears
     * it so a later call can register again.
     */
    fun hookBackPressedCallback(activity: Activity) {
        if (backPressedCallback != null) return

        if (activity is ComponentActivity) {
            backPressedCallback = BackPressCallback(this, activity)
            // Registering with the activity as lifecycle owner ties the callback to that
            // activity's lifecycle.
            activity.onBackPressedDispatcher.addCallback(activity, backPressedCallback!!)
        } else {
            log("Activity is not a ComponentActivity: ${activity.javaClass.superclass}")
        }
    }

    // Places a close button over the navigation button
    fun hookNavigationButtonClick(activity: Activity) {
        // Builds a 48 dp close icon in the top-start corner, mirroring the search-button cover;
        // touches go to `CloseButtonTouchListener`, and repeat calls on the same window return
        // early.
        try {
            val decor = activity.window.decorView as? ViewGroup ?: return

            val existing = navigationButton
            if (existing != null) {
                if (existing.parent == decor) return
                (existing.parent as? ViewGroup)?.removeView(existing)
                navigationButton = null
            }

            val density = activity.resources.displayMetrics.density
            val statusBarHeight = getStatusBarHeight(activity)
            val size = (48 * density).toInt()
            // Centers a 24 dp icon inside the 48 dp square: at density 2.75, (132 - 66) / 2 = 33
            // px of padding on each side.
            val padding = (size - (24 * density).toInt()) / 2
            val margin = 4f
            val topOffset = (margin * activity.resources.displayMetrics.density).toInt()

            val button = ImageView(activity)
            val params = FrameLayout.LayoutParams(size, size)
            params.gravity = Gravity.TOP or Gravity.START
            params.topMargin = statusBarHeight + topOffset
            params.marginStart = (density * margin).toInt()
            button.layoutParams = params
            button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            button.imageTintList = ColorStateList.valueOf(Color.BLACK)
            button.setBackgroundColor(Color.WHITE)
            button.setPadding(padding, padding, padding, padding)
            button.scaleType = ImageView.ScaleType.FIT_CENTER
            button.isClickable = true
            button.isFocusable = true
            button.setOnTouchListener(CloseButtonTouchListener(this, activity))

            decor.addView(button)
            navigationButton = button
        } catch (e: Exception) {
            log("Failed to hook navigation button: ${e.message}")
        }
    }

    /**
     * Uses the close button's position, or the search cover's if there is no close button, as the
     * bottom edge of the top bar; with no button, no touch counts.
     */
    internal fun isTouchOnNavigationBar(y: Int): Boolean {
        val button: View = navigationButton ?: searchButton ?: return false
        val params = button.layoutParams as? FrameLayout.LayoutParams
        // With a 66 px status bar and density 2.75, topMargin is 77 and height is 132, so any y
        // below 209 counts as on the bar.
        return params != null && y < params.topMargin + params.height
    }

    fun log(message: String) {
        // Logging is a no-op
    }

    /**
     * Only message entries produce a log line; every other event type is ignored.
     */
    fun logCoreEvent(event: SdkEvent) {
        if (event is EntryEvent && event.entry.entryType == ConversationEntryType.Message) {
            val entry = event.entry
            val entryType = entry.entryType
            val status = entry.status
            log("Message entry: type=$entryType, status=$status")
        }
    }

    internal fun logError(message: String, e: Throwable) {
        // Logging is a no-op
    }

    /**
     * Sends the current time to the touch callback, dropping touches that come less than 50 ms
     * after the last one sent; touches at 1000, 1030 and 1060 ms send only the first and the
     * third.
     */
    internal fun notifyTouchEvent() {
        val callback = touchCallback ?: return
        val now = System.currentTimeMillis()
        // Throttle touch notifications
        if (now - lastTouchTimeMillis < 50L) return
        lastTouchTimeMillis = now

        // keepCallback keeps the same JavaScript callback open for the next touch.
        val payload = JSONObject().put("timestamp", now)
        val result = PluginResult(PluginResult.Status.OK, payload)
        result.keepCallback = true
        callback.sendPluginResult(result)
    }

    /**
     * The event collection is stopped before the clients are touched, and each client step has its
     * own try so a failed stop still lets the release run.
     */
    internal suspend fun performCleanup() {
        try {
            scopeJob?.cancel()
            scopeJob = null
            scope?.cancel()
            scope = null

            // No SDK client was ever created, so there is nothing to stop or release.
            if (!::coreClient.isInitialized) return

            try {
                (coreClient as InternalCoreClient).b()
            } catch (e: Exception) {
                logError("Failed to stop core client", e)
            }

            try {
                SdkInstances.DEFAULT.client.release(cordova.activity, true)
            } catch (e: Exception) {
                logError("Failed to release core client", e)
            }
        } catch (e: Exception) {
            logError("Cleanup failed", e)
        }
    }

    internal fun removeBackPressedCallback() {
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    fun sendSuccess(context: CallbackContext) {
        context.success()
    }

    /**
     * Does nothing when no callbacks are registered; clearing the field afterwards makes a second
     * call harmless.
     */
    internal fun unregisterActivityLifecycleCallbacks() {
        val callbacks = lifecycleCallbacks ?: return
        cordova.activity?.application?.unregisterActivityLifecycleCallbacks(callbacks)
        lifecycleCallbacks = null
    }

    companion object {
        /**
         * Builds the UI configuration for one conversation; both the "ja-JA" locale key and the
         * "default" key map to "ja".
         */
        private fun buildConfiguration(
            serviceApiUrl: URL,
            orgId: String,
            developerName: String,
            conversationUUID: UUID
        ): UiConfiguration {
            val coreConfiguration = CoreConfiguration(
                serviceApiUrl,
                orgId,
                developerName,
                false,
                mapOf(
                    "ja-JA" to "ja",
                    "default" to "ja"
                )
            )
            // The transcript, attachment and conversation-option settings are each built with
            // false.
            val transcriptConfiguration = TranscriptConfiguration(false)
            val attachmentConfiguration = AttachmentConfiguration(false)
            val conversationOptionsConfiguration = ConversationOptionsConfiguration(false)
            return UiConfiguration(
                coreConfiguration,
                conversationUUID,
                attachmentConfiguration,
                transcriptConfiguration,
                conversationOptionsConfiguration
            )
        }

        /**
         * Returns null instead of throwing on any malformed field; a missing organizationId,
         * developerName, serviceApiUrl or first argument all produce null.
         */
        private fun parseLaunchParams(args: JSONArray): LaunchParams? {
            return try {
                val configObj = args.getJSONObject(0)
                // A missing conversationId and a whitespace-only one both end up blank here and
                // are replaced below.
                val conversationId = if (configObj.has("conversationId")) {
                    configObj.optString("conversationId", "").trim()
                } else {
                    ""
                }
                val organizationId = configObj.getString("organizationId")
                val developerName = configObj.getString("developerName")
                val serviceApiUrl = configObj.getString("serviceApiUrl")
                // hiddenDorveNoParams is required. If it is absent, the whole parse fails and the
                // caller reports "Invalid parameters". LinkedHashMap keeps the keys in JSON order.
                val hiddenObj = configObj.getJSONObject("hiddenDorveNoParams")
                val hiddenDorveNoParams = LinkedHashMap<String, String>()
                for (key in hiddenObj.keys()) {
                    hiddenDorveNoParams[key] = hiddenObj.getString(key)
                }
                // Blank IDs become a random UUID string, so the launch path receives a parseable
                // ID in that case.
                LaunchParams(
                    conversationId.ifBlank { UUID.randomUUID().toString() },
                    organizationId,
                    developerName,
                    serviceApiUrl,
                    hiddenDorveNoParams
                )
            } catch (e: Exception) {
                null
            }
        }
    }
}
