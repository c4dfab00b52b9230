/*
 * Runs one of many small deferred actions picked by an integer kind, so a single Runnable class
 * can be posted to any executor in place of many separate lambdas. Callers supply a target and an
 * argument, and run() casts both to the types its selected case needs, so a wrong pairing fails
 * with a ClassCastException only when the task runs, not when it is built. The cases cover CameraX
 * image readers and capture callbacks, GL surface processing, Cordova plugin callback contexts, a
 * biometric prompt, a location settings check, a camera provider handoff and a chat launch. Some
 * cases post further SwitchRunnable instances: kind 4 posts kind 9 and kind 6 posts kind 8 to the
 * request's app executor.
 */
package app.bridge

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.LongSparseArray
import android.view.Surface

import androidx.biometric.BiometricFragment
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.biometric.awaitingResult
import androidx.biometric.crypto
import androidx.biometric.fragmentManager
import androidx.biometric.handler
import androidx.biometric.isPromptDelayed
import androidx.biometric.launchConfirmCredential
import androidx.biometric.managesCredentialButton
import androidx.biometric.negativeTextOverride
import androidx.biometric.setPromptRequest
import androidx.biometric.showPrompt
import androidx.biometric.showPromptTask
import androidx.biometric.viewModel
import androidx.biometric.R
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.Preview
import androidx.camera.core.SafeCloseImageReaderProxy
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.imagecapture.RequestAccess
import androidx.camera.core.imagecapture.RequestWithCallback
import androidx.camera.core.imagecapture.TakePictureManagerImpl
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.ProcessorAccess
import androidx.camera.core.processing.concurrent.DualProcessorAccess
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.core.processing.util.GLUtils
import androidx.camera.view.PreviewAccess
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer
import androidx.core.util.Preconditions
import androidx.fragment.app.FragmentManager

import app.browser.WebBrowserDialog
// waits (see the case notes below): import app.callbacks.SharedCallbacks
// waits (see the case notes below): import app.cameraimpl.ObserverWrapper
// waits (see the case notes below): import app.cameraimpl.ValueWrapper
import androidx.camera.lifecycle.ProcessCameraProvider as CameraProvider
import app.dispatch.MultiCallback
import com.google.common.util.concurrent.ListenableFuture as FutureChain
// waits (see the case notes below): import app.observe.ObservableHolder
import app.scanner.BarcodeScannerFragment
import app.scanner.CameraStatus
// waits (see the case notes below): import app.state.StateSnapshot
import com.accenture.jp.acts.cordova.CameraImagePlugin
import com.accenture.jp.acts.cordova.CustomUrlSchemePlugin
import com.accenture.jp.acts.cordova.DeepLinkPlugin
import com.accenture.jp.acts.cordova.LocationSupportPlugin
import com.accenture.jp.acts.cordova.WebBrowserPlugin
import com.veldetra.plugin.SfdcMessagingPlugin
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.salesforce.android.smi.ui.MessagingInappActivity

import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import messaging.createConversation

import org.apache.cordova.CallbackContext
import org.apache.cordova.PluginResult

// Shared runnable; [kind] selects the action performed with [target] and [argument].
class SwitchRunnable : Runnable {
    /**
     * Selects the branch in run(). Any value without its own case, such as 30, falls to the else
     * branch, which treats target as a Preview.SurfaceProvider.
     */
    val kind: Int
    /**
     * Receiver of the selected action. Its type is only checked by the cast inside run().
     */
    val target: Any?
    val argument: Any?

    constructor(i1: Int, o: Any?, o1: Any?) {
        // General constructor: both references are stored as given, and nothing is checked until
        // run() casts them.
        this.kind = i1
        this.target = o
        this.argument = o1
    }

    /**
     * Fixes kind at 13 and stores the callback context as the argument. The kind-13 case reads
     * only the argument, so the plugin kept in target is not used there.
     */
    constructor(b: CameraImagePlugin, z: Boolean, c1: CallbackContext?) {
        this.kind = 13
        this.target = b
        this.argument = c1
    }

    // Case 28 is kotlinx-coroutines' TaskImpl.run, whose TaskContext is internal to that library.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    override fun run() {
        // Both fields are read into locals once, and each branch casts them to its own types.
        val c1 = this.argument
        val b = this.target
        when (this.kind) {
            0 -> {
                // Forwards the reader to its listener on whatever thread runs this task, not on
                // the thread that posted it.
                val reader = b as ImageReaderProxy
                (c1 as ImageReaderProxy.OnImageAvailableListener).onImageAvailable(reader)
            }
            // The target is always closed first. The argument is optional and is closed only when
            // it is non-null.
            1 -> {
                (b as SafeCloseImageReaderProxy).safeClose()
                val other = c1 as SafeCloseImageReaderProxy?
                if (other != null) {
                    other.safeClose()
                }
            }
            // Same forwarding as kind 0, but for a metadata-carrying reader.
            2 -> {
                val reader = b as MetadataImageReader
                (c1 as ImageReaderProxy.OnImageAvailableListener).onImageAvailable(reader)
            }
            // Hands the surface request straight to the given provider.
            3 -> {
                (b as Preview.SurfaceProvider).onSurfaceRequested(c1 as SurfaceRequest)
            }
            4 -> {
                // Delivers a captured in-memory image and must run on the main thread. If the
                // request was aborted, the image is closed here and nothing is delivered.
                // Otherwise the capture future must already be done or checkState throws, the
                // tracker is marked complete, and a kind-9 task hands the image to the request's
                // callback on the app executor.
                val tracker = RequestAccess.callback(b)
                Threads.checkMainThread()
                val aborted = tracker.isAborted
                val closeable: AutoCloseable = c1 as ImageProxy
                if (aborted) {
                    closeable.close()
                } else {
                    Preconditions.checkState(RequestAccess.captureFuture(tracker).isDone, "onImageCaptured() must be called before onFinalResult()")
                    RequestAccess.markComplete(tracker)
                    val dispatcher = tracker.takePictureRequest
                    val task = SwitchRunnable(9, dispatcher, closeable)
                    RequestAccess.appExecutor(dispatcher).execute(task)
                }
            }
            5 -> {
                // Delivers a postview bitmap on the main thread. An aborted request drops it
                // silently. This case does not mark the tracker complete, so a final image or
                // error can still follow through kind 4 or 6.
                val tracker = RequestAccess.callback(b)
                Threads.checkMainThread()
                if (!tracker.isAborted) {
                    val dispatcher = tracker.takePictureRequest
                    val bitmap = c1 as Bitmap
                    val delivery = RequestAccess.postviewBitmapDelivery(dispatcher, bitmap)
                    RequestAccess.appExecutor(dispatcher).execute(delivery)
                }
            }
            6 -> {
                // Error path for a capture. Unlike kind 4, an aborted request gets nothing at all.
                // Otherwise it applies the same done-future check and completion mark, then posts
                // kind 8 so the error reaches the callback on the app executor.
                val tracker = RequestAccess.callback(b)
                Threads.checkMainThread()
                if (!tracker.isAborted) {
                    Preconditions.checkState(RequestAccess.captureFuture(tracker).isDone, "onImageCaptured() must be called before onFinalResult()")
                    RequestAccess.markComplete(tracker)
                    val error = c1 as ImageCaptureException
                    Threads.checkMainThread()
                    val dispatcher = tracker.takePictureRequest
                    val task = SwitchRunnable(8, dispatcher, error)
                    RequestAccess.appExecutor(dispatcher).execute(task)
                }
            }
            // Removes the finished request from the manager's incomplete list. A null argument is
            // passed through to remove unchanged.
            7 -> {
                (b as TakePictureManagerImpl).incompleteRequests.remove(c1 as RequestWithCallback?)
            }
            8 -> {
                // A request without an in-memory callback throws here with this message instead of
                // dropping the error.
                val callback = (b as TakePictureRequest).inMemoryCallback
                    ?: throw IllegalStateException("One and only one callback is allowed.")
                callback.onError(c1 as ImageCaptureException)
            }
            9 -> {
                // The !! throws NullPointerException when the request has no in-memory callback.
                val callback = (b as TakePictureRequest).inMemoryCallback!!
                val image = c1 as ImageProxy
                callback.onCaptureSuccess(image)
            }
            /* waits for CameraX's LiveDataObservable.LiveDataObserverAdapter (per-observer adapter with its active flag, added to and removed from the LiveData one by one): CameraX 1.5.3 (in the pom) and 1.6.1, the served versions, no longer have it; their LiveDataObservable feeds all observers through one internal LiveData observer:
            10 -> {
                ((b as ObservableHolder).liveData as androidx.lifecycle.D_2).i(c1 as ObserverWrapper?)
            }
            */
            // The active flag is read when the task runs, not when it is posted. A value posted
            // before the observer went inactive is therefore dropped.
            /* waits for CameraX's LiveDataObservable.LiveDataObserverAdapter (per-observer adapter with its active flag, added to and removed from the LiveData one by one): CameraX 1.5.3 (in the pom) and 1.6.1, the served versions, no longer have it; their LiveDataObservable feeds all observers through one internal LiveData observer:
            11 -> {
                val wrapper = b as ObserverWrapper
                if (wrapper.active.get()) {
                    val value = (c1 as ValueWrapper).value
                    wrapper.observer.onNewValue(value)
                }
            }
            */
            // The completer is resolved with null first. The future in argument is then cancelled
            // with interruption allowed.
            12 -> {
                (b as CallbackToFutureAdapter.Completer<Any?>).set(null)
                (c1 as com.google.common.util.concurrent.ListenableFuture<*>).cancel(true)
            }
            13 -> {
                // Sends a bare OK with no payload. keepCallback is left at its default, so the
                // context receives no further results.
                val result = PluginResult(PluginResult.Status.OK)
                (c1 as CallbackContext).sendPluginResult(result)
            }
            14 -> {
                // Makes the argument the plugin's long-lived listener. A previously held context
                // is first ended with NO_RESULT and keepCallback false, so only one listener stays
                // open. The new context then gets NO_RESULT with keepCallback true to keep it
                // alive.
                val plugin = b as CustomUrlSchemePlugin
                if (plugin.callbackContext != null) {
                    val result = PluginResult(PluginResult.Status.NO_RESULT)
                    result.keepCallback = false
                    plugin.callbackContext!!.sendPluginResult(result)
                }
                val context = c1 as CallbackContext
                plugin.callbackContext = context
                val result = PluginResult(PluginResult.Status.NO_RESULT)
                result.keepCallback = true
                context.sendPluginResult(result)
                val uri = plugin.launchUri
                if (uri != null) {
                    // The stored launch URI is cleared before it is sent, so a URI that arrived
                    // before any listener is delivered once, and a later registration does not
                    // replay it.
                    plugin.launchUri = null
                    val uriResult = PluginResult(PluginResult.Status.OK, uri.toString())
                    uriResult.keepCallback = true
                    context.sendPluginResult(uriResult)
                }
            }
            15 -> {
                // Same register, replace and replay sequence as kind 14, applied to the deep-link
                // plugin. A change to either case needs the same change in the other.
                val plugin = b as DeepLinkPlugin
                if (plugin.callbackContext != null) {
                    val result = PluginResult(PluginResult.Status.NO_RESULT)
                    result.keepCallback = false
                    plugin.callbackContext!!.sendPluginResult(result)
                }
                val context = c1 as CallbackContext
                plugin.callbackContext = context
                val result = PluginResult(PluginResult.Status.NO_RESULT)
                result.keepCallback = true
                context.sendPluginResult(result)
                val uri = plugin.launchUri
                if (uri != null) {
                    plugin.launchUri = null
                    val uriResult = PluginResult(PluginResult.Status.OK, uri.toString())
                    uriResult.keepCallback = true
                    context.sendPluginResult(uriResult)
                }
            }
            // Nothing happens when there is no fragment manager or its state is saved. The fragment
            // is looked up by its tag and added under that same tag only if absent, so repeated
            // prompts share one fragment.
            16 -> {
                val launcher = b as BiometricPrompt
                val request = c1 as BiometricPrompt.PromptInfo
                val manager = launcher.fragmentManager as FragmentManager?
                if (manager != null && !manager.isStateSaved) {
                    val fragmentManager = launcher.fragmentManager as FragmentManager
                    var fragment = fragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") as BiometricFragment?
                    if (fragment == null) {
                        fragment = BiometricFragment()
                        val transaction = fragmentManager.beginTransaction()
                        // Container id 0 adds the fragment with no view container.
                        // executePendingTransactions runs the add at once, so the fragment is
                        // attached before its activity is read below.
                        transaction.add(0, fragment, "androidx.biometric.BiometricFragment")
                        transaction.commitAllowingStateLoss()
                        fragmentManager.executePendingTransactions()
                    }
                    val activity = fragment.activity
                    // Without an attached activity the prompt request is dropped without any
                    // callback.
                    if (activity != null) {
                        val viewModel = fragment.viewModel
                        viewModel.setPromptRequest(request)
                        // The crypto object is cleared, so this path authenticates without a
                        // cipher even if an earlier request set one.
                        viewModel.crypto = null
                        // When the fragment manages the credential button, the negative button
                        // text is replaced by the confirm-password string. Otherwise any earlier
                        // override is cleared.
                        if (fragment.managesCredentialButton()) {
                            fragment.viewModel.negativeTextOverride = fragment.getString(R.string.confirm_device_credential_password)
                        } else {
                            fragment.viewModel.negativeTextOverride = null
                        }
                        if (fragment.managesCredentialButton()) {
                            val authContext = activity
                            // A non-zero result from canAuthenticate(255) sends the user straight
                            // to credential confirmation, marks the view model as awaiting a
                            // result, and returns before any biometric prompt is shown.
                            if (BiometricManager.from(authContext).canAuthenticate(255) != 0) {
                                fragment.viewModel.awaitingResult = true
                                fragment.launchConfirmCredential()
                                return
                            }
                        }
                        // A delayed prompt is posted to the fragment's handler and shown 600 ms
                        // later. Otherwise it is shown right away.
                        if (fragment.viewModel.isPromptDelayed) {
                            fragment.handler.postDelayed(fragment.showPromptTask(), 600L)
                        } else {
                            fragment.showPrompt()
                        }
                    }
                }
            }
            17 -> {
                // Checks location settings with a request that has no LocationRequest added. The
                // task's outcome goes to a kind-5 MultiCallback bound to the plugin and context,
                // tied to the activity. Only exceptions thrown while starting the check are
                // reported here as ERROR with their localized message.
                val context = c1 as CallbackContext
                val plugin = b as LocationSupportPlugin
                try {
                    val activity = plugin.cordova.activity
                    LocationServices.getSettingsClient(activity)
                        .checkLocationSettings(LocationSettingsRequest.Builder().build())
                        .addOnCompleteListener(activity, MultiCallback(5, plugin, context))
                } catch (e: Exception) {
                    context.sendPluginResult(PluginResult(PluginResult.Status.ERROR, e.localizedMessage))
                }
            }
            18 -> {
                WebBrowserPlugin.youtubeHosts
                (b as WebBrowserDialog).showNow(c1 as FragmentManager, "WebBrowserPlugin")
            }
            19 -> {
                // Queues the argument on the processor's pending snapshot list. The element is
                // added with no type check.
                ProcessorAccess.pendingSnapshots(b as DefaultSurfaceProcessor).add(c1)
            }
            20 -> {
                // Gets the output's surface with a close listener that runs on the GL executor,
                // registers that surface with the renderer, then records it keyed by the output.
                val processor = b as DefaultSurfaceProcessor
                val executor = ProcessorAccess.glExecutor(processor)
                val output = c1 as SurfaceOutput
                val surface = output.getSurface(executor, ProcessorAccess.outputCloseListener(processor, output))
                ProcessorAccess.renderer(processor).registerOutputSurface(surface)
                ProcessorAccess.outputSurfaces(processor).put(output, surface)
            }
            21 -> {
                val processor = b as DefaultSurfaceProcessor
                // The input-surface count is raised before the GL checks, and both checks throw
                // unless the renderer is initialized and this is its GL thread.
                ProcessorAccess.incrementInputSurfaceCount(processor)
                val renderer = ProcessorAccess.renderer(processor)
                GLUtils.checkInitializedOrThrow(ProcessorAccess.initialized(renderer) as AtomicBoolean, true)
                GLUtils.checkGlThreadOrThrow(ProcessorAccess.glThread(renderer) as Thread)
                val textureName = renderer.textureName
                // Wraps the renderer's external texture. The buffer size is set to the request
                // resolution, for example 1920x1080, before the Surface is created, so the
                // producer's frames come in at that size.
                val texture = SurfaceTexture(textureName)
                val request = c1 as SurfaceRequest
                val size = request.resolution
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)
                val cancelListener = ProcessorAccess.transformationInfoListener(processor, request)
                val executor = ProcessorAccess.glExecutor(processor)
                request.setTransformationInfoListener(executor, cancelListener)
                request.provideSurface(surface, executor, ProcessorAccess.inputSurfaceResultListener(processor, request, texture, surface))
                // The processor itself is the frame listener, called on the GL handler. It is
                // attached only after provideSurface has handed the Surface to the producer.
                texture.setOnFrameAvailableListener(processor, ProcessorAccess.glHandler(processor))
            }
            22 -> {
                val output = b as SurfaceOutput
                ((c1 as AtomicReference<*>).get() as Consumer<SurfaceOutput.Event>).accept(SurfaceOutput.Event.of(SurfaceOutput.Event.EVENT_REQUEST_CLOSE, output))
            }
            23 -> {
                // Dual-input version of kind 21. The request's isPrimary flag picks which of the
                // renderer's two textures to wrap and which slot stores the texture.
                val processor = b as DualSurfaceProcessor
                DualProcessorAccess.incrementInputSurfaceCount(processor)
                val request = c1 as SurfaceRequest
                val renderer = DualProcessorAccess.renderer(processor)
                GLUtils.checkInitializedOrThrow(ProcessorAccess.initialized(renderer) as AtomicBoolean, true)
                GLUtils.checkGlThreadOrThrow(ProcessorAccess.glThread(renderer) as Thread)
                val isPrimary = request.isPrimary
                val textureName = if (isPrimary) renderer.getTextureName(true) else renderer.getTextureName(false)
                val texture = SurfaceTexture(textureName)
                val size = request.resolution
                texture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(texture)
                val listener = DualProcessorAccess.inputSurfaceResultListener(processor, texture, surface)
                request.provideSurface(surface, DualProcessorAccess.glExecutor(processor), listener)
                if (isPrimary) {
                    DualProcessorAccess.setPrimarySurfaceTexture(processor, texture)
                } else {
                    // Only the secondary texture gets the frame-available listener. The primary
                    // one is stored and no frame listener is attached to it here.
                    DualProcessorAccess.setSecondarySurfaceTexture(processor, texture)
                    texture.setOnFrameAvailableListener(processor, DualProcessorAccess.glHandler(processor))
                }
            }
            24 -> {
                // Same surface registration as kind 20, using the dual processor's executor, close
                // listener, renderer and map.
                val processor = b as DualSurfaceProcessor
                val executor = DualProcessorAccess.glExecutor(processor)
                val output = c1 as SurfaceOutput
                val surface = output.getSurface(executor, DualProcessorAccess.outputCloseListener(processor, output))
                DualProcessorAccess.renderer(processor).registerOutputSurface(surface)
                DualProcessorAccess.outputSurfaces(processor).put(output, surface)
            }
            25 -> {
                // get() blocks until the provider future completes. On success it stores the
                // provider and sets cameraStarted, cameraAvailable and SUCCESS. Execution or
                // interruption failures set cameraAvailable false and status FAILURE, and leave
                // cameraProvider and cameraStarted unchanged.
                val future = c1 as FutureChain<*>
                BarcodeScannerFragment.DEFAULT_RESOLUTION
                val fragment = b as BarcodeScannerFragment
                try {
                    fragment.cameraProvider = future.get() as CameraProvider
                    val started = fragment.scannerState.cameraStarted
                    val ready = true
                    started.setValue(ready)
                    val state = fragment.scannerState
                    state.cameraAvailable.setValue(ready)
                    state.status.setValue(CameraStatus.SUCCESS)
                } catch (e: ExecutionException) {
                    val state = fragment.scannerState
                    state.cameraAvailable.setValue(false)
                    state.status.setValue(CameraStatus.FAILURE)
                } catch (e: InterruptedException) {
                    val state = fragment.scannerState
                    state.cameraAvailable.setValue(false)
                    state.status.setValue(CameraStatus.FAILURE)
                }
            }
            // Chat opens with request code 200. success() is sent without waiting for
            // createConversation, which runs on the IO dispatcher, so errors from it never reach
            // the context.
            26 -> {
                val plugin = b as SfdcMessagingPlugin
                val context = c1 as CallbackContext
                try {
                    val activity = plugin.cordova.activity
                    plugin.uiClient
                    // With no activity, the !! throws NullPointerException. Being an Exception, it
                    // is caught below and reported through error().
                    activity!!.startActivityForResult(Intent(activity, MessagingInappActivity::class.java), 200)
                    val conversationId = plugin.conversationId
                    if (conversationId != null) {
                        // A new scope is made for each call and is not tied to the plugin's
                        // lifetime. The coroutine starts only when a conversation id is stored.
                        CoroutineScope(Dispatchers.IO).launch {
                            createConversation(plugin, conversationId)
                        }
                    }
                    context.success()
                } catch (e: Exception) {
                    context.error("Failed to present chat view: " + e.message)
                }
            }
            /* waits for Compose ui internals (AndroidContentCaptureManager translation helpers, package-private in ui-android 1.7.8, the pom's):
            27 -> {
                SharedCallbacks.applySparseArray(b as StateSnapshot, c1 as LongSparseArray<*>)
            }
            */
            // signal.onFinished() runs even when the runnable throws, and the exception still
            // propagates afterwards.
            28 -> {
                val runnable = b as Runnable
                val signal = c1 as kotlinx.coroutines.scheduling.TaskContext
                try {
                    runnable.run()
                } finally {
                    // The finally block runs afterTask whether run() returns normally or throws.
                    signal.afterTask()
                }
            }
            else -> {
                // Every other kind looks up the PreviewView that owns the target provider and
                // passes the request to that view's current surface provider, not to the target
                // itself.
                PreviewAccess.surfaceProvider(PreviewAccess.previewView(b as Preview.SurfaceProvider)).onSurfaceRequested(c1 as SurfaceRequest)
            }
        }
    }
}
