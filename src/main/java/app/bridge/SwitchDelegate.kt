package app.bridge

import androidx.camera.core.ImageProxy as SessionHandle

import app.scan.ResultListener
import app.scanner.BarcodeScannerFragment
import com.bitpay.cordova.qrscanner.QRScanner
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode

/* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen):
import app.accessibility.CommandArguments
import app.accessibility.ViewCommand
import app.cameraimpl.ImageAvailableListener
import app.cameraimpl.ImageReader
import app.cameraprovider.CameraProvider
import app.capture.CaptureError
import app.capture.CaptureState
import app.capture.ImageCaptureRequest
import app.collections.CollectionUtils
import app.core.LazyValue
import app.core.ValueFunction
import app.functional.EntryPredicate
import app.functional.ListenerFunction
import app.futures.AsyncTransform
import app.mapping.ValueTransform
import R.DispatchRunnable
import app.preview.TexturePreview
import app.processing.ProcessorSurfaceOutput
import app.processing.SettableSurface
import app.provider.ProviderFactory
import app.registry.ListenerRegistry
import app.session.CameraSession
import app.splash.SplashCondition

import android.graphics.Canvas
import android.view.View

import androidx.camera.core.ImageCaptureException
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Observer

import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent

import java.util.concurrent.CountDownLatch

import org.apache.cordova.SplashScreenPlugin
*/

// Shared callback object; [kind] selects which behaviour a call performs on [target].
class SwitchDelegate :
    /* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen):
    ImageAvailableListener, CallbackToFutureAdapter.Resolver<Any?>, Observer<Any?>,
    */
    OnCompleteListener<Any?>,
    /* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen):
    AsyncTransform, ValueTransform, SynchronizationGuard.CriticalSection<Any?>,
    ViewCommand, CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>,
    Transformer<Any?, Any?>, SplashCondition,
    */
    ResultListener {
    /**
     * kind is fixed at construction and each interface method branches on it. A kind that no
     * branch names falls to that method's else case, where target must match the cast or a
     * ClassCastException is thrown.
     */
    val kind: Int
    val target: Any?

    constructor(o: Any?, i: Int) {
        this.kind = i
        this.target = o
    }

    /* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen):
*/
    /**
     * This constructor always uses kind 3. The cast happens here, so a listener of the wrong type
     * fails at construction instead of later in addListener.
     */
/* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen) (as above):
    constructor(listener: ListenerFunction) {
        this.kind = 3
        this.target = listener as kotlin.jvm.internal.m_2
    }

    override fun apply(o: Any?): ListenableFuture<*> {
        return (this.target as ValueFunction).invoke(o) as ListenableFuture<*>
    }
    
    override fun transform(o: Any?): Any? {
        return when (this.kind) {
            10 -> (this.target as ProviderFactory).invoke(o) as CameraProvider
            else -> EventGDTLogger.a(this.target as EventGDTLogger, o as SessionEvent)
        }
    }
    
    override fun onChanged(o: Any?) {
        ((this.target as LazyValue<*>).value as EntryPredicate).invoke(o)
    }
    
*/
    /**
     * The pending count is raised under holder.lock before the image is dispatched, so the count
     * already includes this image when dispatchImage starts. dispatchImage itself runs outside the
     * lock.
     */
/* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen) (as above):
    override fun onImageReceived(proxy: ImageReader) {
        when (this.kind) {
            1 -> {
                val holder = this.target as QueuedImageReader
                synchronized(holder.lock) {
                    holder.pendingCount++
                }
                holder.dispatchImage(proxy)
            }
            else -> {
                // For every kind other than 1, a null image and an IllegalStateException from
                // acquireLatestImage both become a capture error. A request whose state is null
                // gets no error, and that image is dropped without a callback.
                val request = this.target as ImageCaptureRequest
                try {
                    val image = proxy.acquireLatestImage()
                    if (image != null) {
                        request.onImageAcquired(image)
                    } else {
                        val state = request.state as CaptureState?
                        if (state != null) {
                            request.onCaptureError(CaptureError(
                                state.captureId,
                                ImageCaptureException("Failed to acquire latest image", null)
                            ))
                        }
                    }
                } catch (e: IllegalStateException) {
                    // This path matches the null-image case, except that the caught exception is
                    // kept as the cause.
                    val state = request.state as CaptureState?
                    if (state != null) {
                        request.onCaptureError(CaptureError(
                            state.captureId,
                            ImageCaptureException("Failed to acquire latest image", e)
                        ))
                    }
                }
            }
        }
    }
    
    override fun isSplashVisible(): Boolean {
        return SplashScreenPlugin.a(this.target as SplashScreenPlugin)
    }
    
    fun addListener() {
        val b = this.target as kotlin.jvm.internal.m_2
        // The listener list is both read and reassigned under one lock, so two concurrent calls
        // cannot drop each other's entry.
        synchronized(ListenerRegistry.lock) {
            ListenerRegistry.listeners = CollectionUtils.plus(ListenerRegistry.listeners as List<*>, b)
        }
    }
    
*/
    /**
     * Kinds 12 to 14 are named here. Every other kind runs the WorkInitializer branch.
     */
/* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen) (as above):
    override fun execute(): Any? {
        return when (this.kind) {
            12 -> (this.target as EventStore).cleanUp()
            13 -> (this.target as ClientHealthMetricsStore).loadClientMetrics()
            14 -> Uploader.c(this.target as Uploader)
            else -> WorkInitializer.a(this.target as WorkInitializer)
        }
    }

*/
    /**
     * Kind 19 goes to the native-component proxy. Every other kind treats target as a
     * CrashlyticsRemoteConfigListener.
     */
/* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen) (as above):
    override fun handle(provider: Provider<Any?>) {
        when (this.kind) {
            19 -> CrashlyticsNativeComponentDeferredProxy.b(this.target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(this.target as CrashlyticsRemoteConfigListener, provider)
        }
    }
    
    */

    override fun onComplete(task: Task<Any?>) {
        BarcodeScannerFragment.DEFAULT_RESOLUTION
        (this.target as SessionHandle).close()
    }
    
    /* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen):
    override fun perform(view: View, arguments: CommandArguments?): Boolean {
        return BottomSheetDragHandleView.c(this.target as BottomSheetDragHandleView, view)
    }
    
    override fun run(canvas: Canvas) {
        when (this.kind) {
            17 -> MaskableFrameLayout.b(this.target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(this.target as NavigationView, canvas)
        }
    }
    
*/
    /**
     * Kinds 21 to 23 are named here. Every other kind expects a SuccessContinuation as target.
     */
/* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen) (as above):
    override fun then(task: Task<Any?>): Any? {
        return when (this.kind) {
            21 -> SessionReportingCoordinator.b(this.target as SessionReportingCoordinator, task)
            22 -> Utils.a(this.target as CountDownLatch, task)
            23 -> CrashlyticsWorker.d(this.target as Runnable, task)
            else -> CrashlyticsWorker.e(this.target as SuccessContinuation<*, *>, task)
        }
    }
    
    */

    override fun onScanResult(o: Any?) {
        (this.target as QRScanner).onBarcodeScanResult(o as Barcode)
    }
    
    /* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen):
*/
    /**
     * Each branch stores the completer or hands it on, and returns a string.
     * CallbackToFutureAdapter uses that string only to describe the future, never as its result.
     */
/* waits for the other jobs merged here (CameraX internals, datatransport, Crashlytics, Firebase Sessions, Material, Cordova's splash screen) (as above):
    override fun attachCompleter(o: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (this.kind) {
            4 -> {
                val b = this.target as SettableSurface
                b.completer = o
                return "SettableFuture hashCode: " + b.hashCode()
            }
            5 -> {
                (this.target as ProcessorSurfaceOutput).closeCompleter = o
                return "SurfaceOutputImpl close future complete"
            }
            11 -> {
                (this.target as TexturePreview).nextFrameCompleter.set(o)
                return "textureViewImpl_waitForNextFrame"
            }
            else -> {
                // The completer is not completed here. It goes into a DispatchRunnable on the
                // session's executor, and this method returns before that task runs.
                val b = this.target as CameraSession
                b.executor.execute(DispatchRunnable(13, b, o))
                return "updateSessionConfigAsync"
            }
        }
    }
    */
}
