package app.dispatch

import android.util.DisplayMetrics
import android.view.Display

import androidx.camera.lifecycle.ProcessCameraProvider as CameraProviders
import androidx.core.content.ContextCompat as ContextHelper

import app.browser.BarcodeScanFragment as CameraPreviewFragment
import app.browser.CameraBindTask as BindCameraRunnable

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import androidx.camera.core.CameraSelector as CameraSelection
import androidx.camera.core.impl.LensFacingCameraFilter as LensFacingFilter
import app.bridge.SwitchRunnable as DispatchTask
import app.scanner.BarcodeScannerFragment
import java.util.concurrent.Executors

import com.veldetra.plugin.SfdcMessagingPlugin

import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult

/* waits for the kinds below that wait (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals):
import app.core.OaepSpecs

import app.bridge.TypedHolder
import app.bridge.ImageProxy
import app.bridge.SessionCallback
import app.bridge.ScheduledWork
import app.bridge.DeferredAction
import app.bridge.FieldHolder
import app.bridge.CameraSelection
import app.bridge.DispatchTask

import app.input.TextInputCommand
import app.input.TextInputService

import app.session.SessionHolder
import app.session.SessionController
import app.session.SessionState

import app.buffers.ObjectVector

import app.hardware.CameraStateWatcher
import app.hardware.LensFacingFilter

import app.threads.Threads

import app.futures.PostedTask

import app.handlers.PendingHandler

*/
import app.browser.WebBrowserDialog
/* waits for the kinds below that wait (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals):
import app.browser.KeyboardHelper

import app.surface.SurfaceResource
import app.surface.OutputSurface
import app.surface.ListenerMap
import app.surface.SurfaceListener

import app.effects.ProcessorOutput


import app.security.DigestFactory

import app.contentcapture.ContentCaptureTracker
import app.contentcapture.CaptureEvent
import app.contentcapture.CaptureEventType


import app.recreate.ActivityRecreation
import app.recreate.LifecycleCheckCallbacks


import app.maps.IntKeyMap
import app.maps.IntValueMap
import app.maps.ScatterTable

*/
import reader.ActivityHandler2 as ErrorReporter
/* waits for the kinds below that wait (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals):
import app.callbacks.PendingCallback

import app.lang.LazyValue
import app.lang.UnitValue

import app.compose.ComposeHostView
import app.compose.NodeSnapshot
import app.compose.NodeEntry

import app.collections.ListUtils

import app.semantics.SemanticNode
import app.semantics.NodeConfig
import app.semantics.PropertyKey
import app.semantics.NodeProperties

import app.camera.StateCheckTask
import app.camera.RetryTask

import app.text.StyledText

import android.app.Activity
import android.app.Application
*/
import android.content.Context
/* waits for the kinds below that wait (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals):
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.n_2
import androidx.fragment.app.Z_2
import androidx.lifecycle.I_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.w_2

import com.adjust.sdk.ActivityHandler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager

import java.lang.reflect.Method

*/
import jp.co.renriza.mnb.card.access.R
import android.content.Intent
import com.crypho.plugins.SecureStorage

/**
 * Runs one of many small tasks chosen by type. The target must be of the class that type's branch
 * casts to, or run() throws ClassCastException. Any type above 28 falls to the last branch.
 */
class DispatchRunnable(target: Any, type: Int) : Runnable {
    val target: Any
    val type: Int

    override fun run() {
        when (type) {
            /* waits for their classes (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals); kinds 8 (CameraImagePlugin's camera bind), 10 (WebBrowserPlugin's dialog close), 18 (the QR scanner's camera) and 21 (SecureStorage's secureDevice) run:
            0 -> {
                // The completer is cleared after use, so running this task again does nothing.
                val holder: CompletionHolder = target as CompletionHolder
                val completer: k_2? = holder.completer as k_2?
                if (completer != null) {
                    completer.a(null)
                    holder.completer = null
                }
            }

            1 -> {
                val holder: TypedHolder = target as TypedHolder
                // Under the lock, the active item is cleared before the pending one is handed on.
                // The pending item is taken only once.
                synchronized(holder.lock) {
                    holder.activeItem = null
                    val pending: ImageProxy? = holder.pendingItem
                    if (pending != null) {
                        holder.pendingItem = null
                        holder.handle(pending)
                    }
                }
            }

            2 -> (target as ScheduledWork).execute()
            3 -> {
                val service: TextInputService = target as TextInputService
                // Cleared first so commands queued during this run can schedule a new run.
                service.scheduledRunnable = null
                val view: View = service.view
                val focused: Boolean = view.isFocused
                val commands: ObjectVector = service.commandQueue
                // If another text editor holds focus, the queued commands are dropped, not applied
                // to this view.
                if (!focused) {
                    val focusedView: View? = view.rootView.findFocus()
                    if (focusedView != null && focusedView.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }
                val content = commands.content
                val size: Int = commands.size
                var restartInput: Boolean? = null
                var showKeyboard: Boolean? = null
                for (index in 0 until size) {
                    val command: TextInputCommand = content[index] as TextInputCommand
                    val ordinal: Int = command.ordinal
                    // The last command wins for keyboard visibility. Ordinal 0 sets restart and
                    // show, and ordinal 1 clears both.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            // After an ordinal 1 command, later ordinal 2 or 3 commands are
                            // ignored. Otherwise they only pick show or hide.
                            if (ordinal != 2 && ordinal != 3 || restartInput == false) {
                                continue
                            }
                            showKeyboard = command == TextInputCommand.ShowKeyboard
                            continue
                        }
                        restartInput = false
                    } else {
                        restartInput = true
                    }
                    showKeyboard = restartInput
                }
                // Cleared before the input manager calls, so every queued command is consumed
                // exactly once.
                commands.clear()
                val inputManager: FieldHolder = service.inputManager
                // A restart to true happens before showing or hiding the keyboard.
                if (restartInput == true) {
                    ((inputManager.secondary as LazyValue<*>).value as InputMethodManager)
                        .restartInput(inputManager.primary as View)
                }
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((inputManager.tertiary as DigestFactory).helper as KeyboardHelper).show()
                    } else {
                        ((inputManager.tertiary as DigestFactory).helper as KeyboardHelper).hide()
                    }
                }
                // A restart to false happens after the keyboard has been hidden.
                if (restartInput == false) {
                    ((inputManager.secondary as LazyValue<*>).value as InputMethodManager)
                        .restartInput(inputManager.primary as View)
                }
            }

            4 -> {
                val callback: SessionCallback = target as SessionCallback
                val controller: SessionController? = (callback.session as SessionHolder).controller as SessionController?
                if (controller != null) {
                    val state: SessionState = controller.state
                    // The close request is set only on the main thread.
                    Threads.checkMainThread()
                    // The flag is set once. A closed or already requested state is left as it is.
                    if (!state.closed && !state.closeRequested) {
                        state.closeRequested = true
                    }
                }
            }

            // Acts only when the camera state is still 4 when this runs.
            5 -> if ((target as StateCheckTask).camera.state == 4) (target as StateCheckTask).camera.close(false)
            // Acts only when the camera state is still 9 when this runs.
            6 -> if ((target as RetryTask).camera.state == 9) (target as RetryTask).camera.reopen()
            */
            7 -> (target as java.util.concurrent.Future<*>).cancel(true)
            8 -> {
                val fragment: CameraPreviewFragment = target as CameraPreviewFragment
                val defaultDisplay: Display = fragment.awaitActivity().windowManager.defaultDisplay
                val metrics = DisplayMetrics()
                defaultDisplay.getMetrics(metrics)
                val widthPixels: Int = metrics.widthPixels
                val heightPixels: Int = metrics.heightPixels
                // Using max over min makes the ratio the same in portrait and landscape. A
                // 1080x2340 screen gives about 2.17, nearer 1.78 than 1.33, so 1. A 1536x2048
                // screen gives 1.33, so 0.
                val ratio: Double = Math.max(widthPixels, heightPixels).toDouble() / Math.min(widthPixels, heightPixels)
                // 0 when the screen is closer to 4:3, 1 when closer to 16:9
                val aspectRatio: Int =
                    if (Math.abs(ratio - 1.3333333333333333) <= Math.abs(ratio - 1.7777777777777777)) 0 else 1
                // Rotation is read now and passed into the bind task, which runs later on the main
                // executor.
                val rotation: Int = fragment.previewView.display.rotation
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                val providerFuture = CameraProviders.getInstance(fragment.requireContext())
                providerFuture.addListener(
                    BindCameraRunnable(fragment, providerFuture, aspectRatio, rotation, viewLifecycleOwner),
                    ContextHelper.getMainExecutor(fragment.requireContext())
                )
            }

            /* waits for their classes (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals); kinds 8 (CameraImagePlugin's camera bind), 10 (WebBrowserPlugin's dialog close), 18 (the QR scanner's camera) and 21 (SecureStorage's secureDevice) run:
            9 -> {
                val manager: Z_2 = target as Z_2
                manager.x(true)
                manager.C()
            }

            */
            10 -> (target as WebBrowserDialog).dismissAllowingStateLoss()
            /* waits for their classes (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals); kinds 8 (CameraImagePlugin's camera bind), 10 (WebBrowserPlugin's dialog close), 18 (the QR scanner's camera) and 21 (SecureStorage's secureDevice) run:
            11 -> (target as SurfaceResource).close()
            12 -> {
                val surface: OutputSurface = target as OutputSurface
                // The flag is set before cleanUpIfReady so the cleanup sees the surface as closed.
                surface.closed = true
                surface.cleanUpIfReady()
            }

            13 -> (target as DeferredAction).perform()
            14 -> {
                val listeners: java.util.AbstractMap<*, *>? = (target as FieldHolder).tertiary as ListenerMap?
                if (listeners != null) {
                    for (listener in listeners.values as Collection<SurfaceListener>) {
                        listener.release()
                    }
                }
            }

            15 -> {
                val output: ProcessorOutput = target as ProcessorOutput
                // The flag is set before cleanUpIfReady so the cleanup sees the output as closed.
                output.closed = true
                output.cleanUpIfReady()
            }

            16 -> {
                val listeners: java.util.AbstractMap<*, *>? = (target as SessionHolder).listeners as ListenerMap?
                if (listeners != null) {
                    for (listener in listeners.values as Collection<SurfaceListener>) {
                        listener.release()
                    }
                }
            }

            17 -> (target as PendingCallback).invoke()
            */
            18 -> {
                val fragment: BarcodeScannerFragment = target as BarcodeScannerFragment
                fragment.analysisExecutor = Executors.newSingleThreadExecutor()
                val providerFuture = CameraProviders.getInstance(fragment.requireContext())
                var outputSizes: List<Size> = ArrayList<Size>()
                try {
                    // A CameraAccessException leaves the list empty, so TARGET_SIZE is kept.
                    val characteristics: CameraCharacteristics? = fragment.cameraCharacteristics()
                    if (characteristics != null) {
                        val map: StreamConfigurationMap? =
                            characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        if (map != null) {
                            outputSizes = map.getOutputSizes(35).asList()
                        }
                    }
                } catch (e: CameraAccessException) {
                }
                // The orientation defaults to 90 when the characteristics are missing, the key is
                // absent, or access fails.
                val sensorOrientation: Int = try {
                    val characteristics: CameraCharacteristics? = fragment.cameraCharacteristics()
                    if (characteristics != null) {
                        characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
                    } else {
                        90
                    }
                } catch (e: CameraAccessException) {
                    90
                }
                // First output size (rotated to the sensor) wide enough and at most 2 MP
                var selectedSize: Size = BarcodeScannerFragment.TARGET_SIZE
                for (outputSize in outputSizes) {
                    var size: Size = outputSize
                    // At 90 or 270 the size is swapped, so 1920x1080 is checked as 1080x1920.
                    if (sensorOrientation == 90 || sensorOrientation == 270) {
                        size = Size(size.height, size.width)
                    }
                    val width: Int = size.width
                    val area: Int = size.height * width
                    // The first size in map order that passes is taken, not the largest. 1080x1920
                    // has an area of 2,073,600, which is within the 2,097,152 limit.
                    if (width >= BarcodeScannerFragment.TARGET_SIZE.width && area <= 2097152) {
                        selectedSize = size
                        break
                    }
                }
                // If nothing passes, TARGET_SIZE is used as is.
                fragment.analysisSize = selectedSize
                // CameraX's CameraSelector constructor is package-private; its builder makes the same selector.
                fragment.cameraSelector = CameraSelection.Builder().addCameraFilter(LensFacingFilter(1)).build()
                // The next stage runs as task 25 of DispatchTask once the provider future
                // completes, on the main thread.
                providerFuture.addListener(
                    DispatchTask(25, fragment, providerFuture),
                    ContextHelper.getMainExecutor(fragment.requireContext())
                )
            }

            19 -> {
                val pluginResult: PluginResult = PluginResult(PluginResult.Status.OK)
                // The callback is kept open so later results can still reach it.
                pluginResult.setKeepCallback(true)
                val callbackContext: CallbackContext? =
                    (target as SfdcMessagingPlugin).chatCloseCallback
                // With no stored callback context, nothing is sent.
                if (callbackContext != null) {
                    callbackContext.sendPluginResult(pluginResult)
                } else {
                    return
                }
            }

            /* waits for their classes (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals); kinds 8 (CameraImagePlugin's camera bind), 10 (WebBrowserPlugin's dialog close), 18 (the QR scanner's camera) and 19 (SfdcMessagingPlugin's chat close handler) run:
            20 -> {
                val tracker: ContentCaptureTracker = target as ContentCaptureTracker
                if (tracker.isEnabled()) {
                    val hostView: ComposeHostView = tracker.ownerView
                    // Layout is settled first so the semantics tree read below reflects the latest
                    // measure and layout.
                    hostView.measureAndLayout(true)
                    val previousNodes: IntKeyMap = tracker.previousNodes
                    val previousKeys: IntArray = previousNodes.keys
                    val previousMetadata: LongArray = previousNodes.metadata
                    val lastPreviousGroup: Int = previousMetadata.size - 2
                    // The tables below are scanned group by group; a metadata byte below 0x80 marks a used slot.
                    if (lastPreviousGroup >= 0) {
                        var group = 0
                        while (true) {
                            // Disappear events must be collected before compareNodes runs, while
                            // previousNodes still holds the last pass.
                            var slotBits: Long = previousMetadata[group]
                            // This test only decides whether the group is scanned at all. Each
                            // slot is still checked by its own byte below.
                            if (((slotBits.inv() shl 7) and slotBits and -9187201950435737472L) != -9187201950435737472L) {
                                // Every group but the last scans 8 slots and the last scans 7.
                                // With metadata of size 3 the last group is 1, so group 0 gives 8
                                // slots and group 1 gives 7, 15 slots in all.
                                val slotCount: Int = 8 - ((group - lastPreviousGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slotBits and 0xffL) < 128L) {
                                        // A key sits at group * 8 + slot, so slot 3 of group 2
                                        // reads key index 19.
                                        val id: Int = previousKeys[(group shl 3) + slot]
                                        if (!tracker.currentNodes().containsKey(id)) {
                                            tracker.pendingEvents.add(
                                                CaptureEvent(id, tracker.eventTimestamp, CaptureEventType.VIEW_DISAPPEAR, null)
                                            )
                                            // The signal is offered once for each disappear event
                                            // queued.
                                            tracker.eventSignal.offer(UnitValue.INSTANCE)
                                        }
                                    }
                                    slotBits = slotBits shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastPreviousGroup) {
                                break
                            }
                            group++
                        }
                    }
                    tracker.compareNodes(hostView.semanticsOwner.rootNode(), tracker.previousRoot)
                    val currentNodes: IntValueMap = tracker.currentNodes()
                    val currentKeys: IntArray = currentNodes.keys
                    val currentMetadata: LongArray = currentNodes.metadata
                    val lastCurrentGroup: Int = currentMetadata.size - 2
                    if (lastCurrentGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slotBits: Long = currentMetadata[group]
                            if (((slotBits.inv() shl 7) and slotBits and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount: Int = 8 - ((group - lastCurrentGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slotBits and 0xffL) < 128L) {
                                        val id: Int = currentKeys[(group shl 3) + slot]
                                        val snapshot: NodeSnapshot? = previousNodes.get(id) as NodeSnapshot?
                                        val entry: NodeEntry? = currentNodes.get(id) as NodeEntry?
                                        val node: SemanticNode? = if (entry != null) entry.node else null
                                        if (node == null) {
                                            // Every id in currentNodes must map to an entry with a
                                            // node. Otherwise the whole pass throws.
                                            throw OaepSpecs.stateError("no value for specified key")
                                        }
                                        val config: NodeConfig = node.config
                                        val nodeId: Int = node.id
                                        val properties: ScatterTable = config.properties
                                        // A node with no snapshot is new, so its text is reported
                                        // without comparing.
                                        if (snapshot == null) {
                                            val propertyKeys = properties.keys
                                            val propertyMetadata: LongArray = properties.metadata
                                            val lastPropertyGroup: Int = propertyMetadata.size - 2
                                            if (lastPropertyGroup >= 0) {
                                                var propertyGroup = 0
                                                while (true) {
                                                    var propertyBits: Long = propertyMetadata[propertyGroup]
                                                    if (((propertyBits.inv() shl 7) and propertyBits and -9187201950435737472L)
                                                        != -9187201950435737472L
                                                    ) {
                                                        val propertySlotCount: Int =
                                                            8 - ((propertyGroup - lastPropertyGroup).inv() ushr 31)
                                                        for (propertySlot in 0 until propertySlotCount) {
                                                            if ((propertyBits and 0xffL) < 128L) {
                                                                val key: PropertyKey? =
                                                                    propertyKeys[(propertyGroup shl 3) + propertySlot] as PropertyKey?
                                                                val textKey: PropertyKey = NodeProperties.TEXT
                                                                if (key == textKey) {
                                                                    val texts: List<*>? = properties.get(textKey) as List<*>?
                                                                    tracker.updateText(
                                                                        nodeId,
                                                                        (if (texts != null) ListUtils.firstOrNull(texts) as StyledText? else null).toString()
                                                                    )
                                                                }
                                                            }
                                                            propertyBits = propertyBits shr 8
                                                        }
                                                        if (propertySlotCount != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propertyGroup == lastPropertyGroup) {
                                                        break
                                                    }
                                                    propertyGroup++
                                                }
                                            }
                                        } else {
                                            val propertyKeys = properties.keys
                                            val propertyMetadata: LongArray = properties.metadata
                                            val lastPropertyGroup: Int = propertyMetadata.size - 2
                                            if (lastPropertyGroup >= 0) {
                                                var propertyGroup = 0
                                                while (true) {
                                                    var propertyBits: Long = propertyMetadata[propertyGroup]
                                                    if (((propertyBits.inv() shl 7) and propertyBits and -9187201950435737472L)
                                                        != -9187201950435737472L
                                                    ) {
                                                        val propertySlotCount: Int =
                                                            8 - ((propertyGroup - lastPropertyGroup).inv() ushr 31)
                                                        for (propertySlot in 0 until propertySlotCount) {
                                                            if ((propertyBits and 0xffL) < 128L) {
                                                                val key: PropertyKey? =
                                                                    propertyKeys[(propertyGroup shl 3) + propertySlot] as PropertyKey?
                                                                val textKey: PropertyKey = NodeProperties.TEXT
                                                                if (key == textKey) {
                                                                    val oldTexts: List<*>? =
                                                                        snapshot.config.properties.get(textKey) as List<*>?
                                                                    val oldText: StyledText? =
                                                                        if (oldTexts != null) ListUtils.firstOrNull(oldTexts) as StyledText? else null
                                                                    val newTexts: List<*>? = properties.get(textKey) as List<*>?
                                                                    val newText: StyledText?
                                                                    if (newTexts != null) {
                                                                        newText = ListUtils.firstOrNull(newTexts) as StyledText?
                                                                    } else {
                                                                        newText = null
                                                                    }
                                                                    // A known node is reported only when its first text
                                                                    // item differs from the snapshot.
                                                                    if (oldText != newText) {
                                                                        tracker.updateText(nodeId, newText.toString())
                                                                    }
                                                                }
                                                            }
                                                            propertyBits = propertyBits shr 8
                                                        }
                                                        if (propertySlotCount != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propertyGroup == lastPropertyGroup) {
                                                        break
                                                    }
                                                    propertyGroup++
                                                }
                                            }
                                        }
                                    }
                                    slotBits = slotBits shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastCurrentGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // Cleared only after both comparisons above have read it. The map is then
                    // rebuilt from the current nodes for the next pass.
                    previousNodes.clear()
                    val refreshedNodes: IntValueMap = tracker.currentNodes()
                    val refreshedKeys: IntArray = refreshedNodes.keys
                    val refreshedValues = refreshedNodes.values
                    val refreshedMetadata: LongArray = refreshedNodes.metadata
                    val lastRefreshedGroup: Int = refreshedMetadata.size - 2
                    if (lastRefreshedGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slotBits: Long = refreshedMetadata[group]
                            if (((slotBits.inv() shl 7) and slotBits and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount: Int = 8 - ((group - lastRefreshedGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slotBits and 0xffL) < 128L) {
                                        val index: Int = (group shl 3) + slot
                                        val id: Int = refreshedKeys[index]
                                        val entry: NodeEntry = refreshedValues[index] as NodeEntry
                                        previousNodes.set(id, NodeSnapshot(entry.node, tracker.currentNodes()))
                                    }
                                    slotBits = slotBits shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastRefreshedGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // The root snapshot is replaced last so the next pass compares against this
                    // one.
                    tracker.previousRoot = NodeSnapshot(hostView.semanticsOwner.rootNode(), tracker.currentNodes())
                    // Cleared only when the tracker is enabled and the whole pass has finished.
                    tracker.checkPending = false
                }
            }

            */
            21 -> {
                val storage: SecureStorage = target as SecureStorage
                try {
                    val intent = Intent("android.settings.SECURITY_SETTINGS")
                    storage.cordova.activity.startActivity(intent)
                } catch (e: Exception) {
                    // Any failure to open the settings screen is returned through storage.c as an
                    // error carrying the exception message.
                    storage.c.error(e.message)
                }
            }
            /* waits for their classes (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals):

            22 -> (target as PendingHandler).handle()
            23 -> (target as CameraStateWatcher).refresh()
            24 -> {
                val activity: Activity = target as Activity
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    val sdk: Int = Build.VERSION.SDK_INT
                    // From API 28 a plain recreate() is used. Older versions try the reflective
                    // path first.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        val isApi26Or27: Boolean = sdk == 26 || sdk == 27
                        val relaunchMethod: Method? = ActivityRecreation.relaunchMethod
                        // Relaunch through the activity thread by reflection; any failure falls back to recreate()
                        if ((!isApi26Or27 || relaunchMethod != null) &&
                            (ActivityRecreation.stopMethod != null || ActivityRecreation.fallbackStopMethod != null)
                        ) {
                            try {
                                val token: Any? = ActivityRecreation.tokenField.get(activity)
                                // A missing token or activity thread skips straight to the
                                // recreate() at the end.
                                if (token != null) {
                                    val activityThread: Any? = ActivityRecreation.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application: Application = activity.application
                                        val callbacks = LifecycleCheckCallbacks(activity)
                                        // The callbacks are registered before the relaunch so they
                                        // observe it.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler: Handler = ActivityRecreation.mainHandler
                                        handler.post(PostedTask(11, callbacks, token))
                                        try {
                                            if (isApi26Or27) {
                                                relaunchMethod!!.invoke(
                                                    activityThread, token, null, null, 0, false, null, null, false, false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // Posted in finally so it is queued even when the
                                            // relaunch call throws.
                                            handler.post(PostedTask(12, application, callbacks))
                                        }
                                        // Returns only when the reflective path ran without
                                        // throwing.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                            }
                        }
                        activity.recreate()
                    }
                }
            }

            */
            25 -> {
                val reporter: ErrorReporter = target as ErrorReporter
                val context: Context? = reporter.context
                reporter.reportError(
                    if (context == null) "M.ERR.COM.3" else context.getString(
                        R.string.STR_M_ERR_COM_3
                    )
                )
            }
            /* waits for their classes (CameraX / camera2 internals, Compose internals, text input, Adjust, datatransport, Material, fragment internals):

            26 -> {
                val owner: I_2 = target as I_2
                val resumedCount: Int = owner.b
                val registry: w_2 = owner.f
                // ON_PAUSE is dispatched, and owner.c set, only when owner.b is zero.
                if (resumedCount == 0) {
                    owner.c = true
                    registry.e(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs owner.c, so it always follows a pause dispatched in this run or an
                // earlier one.
                if (owner.a == 0 && owner.c) {
                    registry.e(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }

            27 -> ActivityHandler.b(target as ActivityHandler)

            28 -> WorkInitializer.b(target as WorkInitializer)

            else -> CarouselLayoutManager.d(target as CarouselLayoutManager)
            */
        }
        return
    }

    init {
        this.type = type
        this.target = target
    }
}
