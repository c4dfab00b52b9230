/*
 * Rebinds CameraX for the scanner fragment. It waits for the camera provider, picks a lens, and
 * stores a new preview and image capture use case on the fragment. It then unbinds everything and
 * binds both use cases as one group, sharing the preview view's viewport, to the lifecycle owner.
 * The result goes to the fragment instance's callback as OK or as an error.
 */
package app.browser

import android.os.Trace
import androidx.lifecycle.LifecycleOwner
import androidx.camera.core.CameraSelector as LensSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.impl.ImageCaptureConfig
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.LensFacingCameraFilter as RoutingWorkConverter
import androidx.camera.core.impl.utils.Threads as MainThread
import androidx.camera.lifecycle.ProcessCameraProvider as CameraLifecycleProvider
import com.google.common.util.concurrent.ListenableFuture as QueryContinuation
import com.accenture.jp.acts.cordova.CameraImagePlugin
import org.apache.cordova.PluginResult

/**
 * Task that allows camera to be rebound for analysis and preview.
 */
internal class CameraBindTask(plugin: BarcodeScanFragment, cameraProviderFuture: QueryContinuation<CameraLifecycleProvider>, rotation: Int, mode: Int, lifecycleOwner: LifecycleOwner?) :
    Runnable {
    private val plugin: BarcodeScanFragment
    private val cameraProviderFuture: QueryContinuation<CameraLifecycleProvider>
    private val rotation: Int
    private val mode: Int
    private val lifecycleOwner: LifecycleOwner?

    init {
        this.plugin = plugin
        this.cameraProviderFuture = cameraProviderFuture
        this.rotation = rotation
        this.mode = mode
        this.lifecycleOwner = lifecycleOwner
    }

    override fun run() {
        try {
            // Blocks until the provider future completes; a failed or interrupted future throws
            // into the outer catch and is reported as an error.
            val cameraProvider = cameraProviderFuture.get()
            // The front camera is only checked when it was asked for.
            val hasCamera = plugin.useFrontCamera && hasCamera(cameraProvider)

            // Set camera to bind: 0 selects the front lens, 1 the back lens.
            val cameraSelector: LensSelector
            // Falls back to the back lens when the front camera was not requested or hasCamera
            // found none.
            cameraSelector = if (hasCamera) {
                LensSelector.Builder().addCameraFilter(RoutingWorkConverter(0)).build()
            } else {
                LensSelector.Builder().addCameraFilter(RoutingWorkConverter(1)).build()
            }
            // A rotation of -1 falls back to 0.
            val builder2 = Preview.Builder()
            // The constructor value named rotation feeds the aspect-ratio option, and mode feeds
            // both rotation options.
            builder2.mutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, if (rotation == -1) 0 else rotation)
            builder2.mutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, mode)
            builder2.mutableConfig.insertOption(ImageOutputConfig.OPTION_APP_TARGET_ROTATION, mode)
            plugin.analyzer = builder2.build()

            plugin.analyzer.setSurfaceProvider(
                plugin.previewView.surfaceProvider
            )
            val builder = ImageCapture.Builder()
            // Capture copies the preview's aspect ratio and target rotation but sets no app target
            // rotation.
            builder.mutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO, if (rotation == -1) 0 else rotation)
            builder.mutableConfig.insertOption(ImageCaptureConfig.OPTION_IMAGE_CAPTURE_MODE, 0)
            builder.mutableConfig.insertOption(ImageOutputConfig.OPTION_TARGET_ROTATION, mode)
            plugin.listener = builder.build()

            // Unbind from camera provider before binding
            val traceName2 = "CX:unbindAll"
            Trace.beginSection(traceName2)
            // Holding the exception lets the trace section close before the error is rethrown to
            // the outer catch.
            var failure: Exception? = null
            try {
                // Throws when not on the main thread, so run must be posted there or it ends in an
                // error result.
                MainThread.checkMainThread()
                cameraProvider.unbindAll()
            } catch (e: Exception) {
                failure = e
            } finally {
                Trace.endSection()
            }
            if (failure != null) {
                throw failure
            }

            val bindBuilder =
                UseCaseGroup.Builder()

            bindBuilder.addUseCase(plugin.analyzer)
            bindBuilder.addUseCase(plugin.listener)
            // Sharing the preview view's viewport crops both use cases to the same region; a null
            // viewport throws and is reported as an error.
            bindBuilder.setViewPort(plugin.previewView.getViewPort()!!)

            // A null lifecycle owner throws here, after all use cases were already unbound, and is
            // reported through the error path.
            cameraProvider.bindToLifecycle(lifecycleOwner!!, cameraSelector, bindBuilder.build())


            // Results go only to the current fragment instance; if none exists, success and
            // failure are both dropped.
            BarcodeScanFragment.instance?.let { thisPlugin ->
                val pluginResult: PluginResult = PluginResult(PluginResult.Status.OK)
                thisPlugin.callback.sendPluginResult(pluginResult)
            }
        } catch (e: Exception) {
            BarcodeScanFragment.instance?.let {
                CameraImagePlugin.sendError(e, it.callback)
            }
        }
    }

    /**
     * True if the front camera can be opened.
     *
     * @param cameraProvider The provider to get cameras from.
     * @return Whether the camera can be opened
     */
    private fun hasCamera(cameraProvider: CameraLifecycleProvider): Boolean {
        val cameraSelector: LensSelector
        cameraSelector = LensSelector.DEFAULT_FRONT_CAMERA

        val traceName = "CX:hasCamera"
        Trace.beginSection(traceName)
        try {
            // An IllegalArgumentException from the query counts as no front camera, so selection
            // falls back to the back lens.
            return cameraProvider.hasCamera(cameraSelector)
        } catch (e: IllegalArgumentException) {
            return false
        } finally {
            Trace.endSection()
        }
    }
}
