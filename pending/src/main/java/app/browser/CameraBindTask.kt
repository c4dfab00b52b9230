package app.browser

import android.os.Trace
import androidx.lifecycle.LifecycleOwner
import app.bridge.LensSelector
import app.bridge.UseCaseGroupBuilder
import app.camera.CameraLifecycleProvider
import app.concurrent.QueryContinuation
import app.config.AnalysisOptions
import app.config.OutputOptions
import app.config.RoutingWorkConverter
import app.dispatch.UseCaseBuilder
import app.support.CoroutineUtils
import app.threading.MainThread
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
            val cameraProvider = cameraProviderFuture.get()
            // The front camera is only checked when it was asked for.
            val hasCamera = plugin.useFrontCamera && hasCamera(cameraProvider)

            // Set camera to bind: 0 selects the front lens, 1 the back lens.
            val cameraSelector: LensSelector
            // If the front lens was asked for but is unavailable, the back lens is used.
            cameraSelector = if (hasCamera) {
                LensSelector(LinkedHashSet(listOf<RoutingWorkConverter>(RoutingWorkConverter(0))))
            } else {
                LensSelector(LinkedHashSet(listOf<RoutingWorkConverter>(RoutingWorkConverter(1))))
            }
            // A rotation of -1 falls back to 0.
            val builder2 = UseCaseBuilder(4)
            builder2.options.put(OutputOptions.TARGET_ROTATION, if (rotation == -1) 0 else rotation)
            builder2.options.put(OutputOptions.TARGET_MODE, mode)
            builder2.options.put(OutputOptions.PREVIEW_MODE, mode)
            plugin.analyzer = builder2.buildPreview()

            plugin.analyzer.setSurfaceProvider(
                plugin.previewView.surfaceProvider
            )
            val builder = UseCaseBuilder(3)
            // Uses the same rotation rule as the preview so both outputs share one orientation.
            builder.options.put(OutputOptions.TARGET_ROTATION, if (rotation == -1) 0 else rotation)
            builder.options.put(AnalysisOptions.STRATEGY, 0)
            builder.options.put(OutputOptions.TARGET_MODE, mode)
            plugin.listener = builder.buildAnalysis()

            // Unbind from camera provider before binding
            val traceName2 = CoroutineUtils.traceLabel("CX:unbindAll")
            Trace.beginSection(traceName2)
            // Any exception from these calls is held so the trace section is closed before it is
            // rethrown to the outer catch.
            var failure: Exception? = null
            try {
                MainThread.check()
                CameraLifecycleProvider.setOperatingMode(cameraProvider, 0)
                cameraProvider.useCaseRepository.unbindAll()
            } catch (e: Exception) {
                failure = e
            } finally {
                Trace.endSection()
            }
            if (failure != null) {
                throw failure
            }

            val bindBuilder =
                UseCaseGroupBuilder()

            // Preview and analysis are bound in one call so they share the viewport.
            bindBuilder.useCases.add(plugin.analyzer)
            bindBuilder.useCases.add(plugin.listener)
            // Throws NullPointerException when the preview view has no viewport, which is reported
            // as an error below.
            bindBuilder.viewPort = plugin.previewView.getViewPort()!!

            cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, bindBuilder.build())


            // Success is reported only when an instance exists; otherwise no result is sent.
            BarcodeScanFragment.instance?.let { thisPlugin ->
                val pluginResult: PluginResult = PluginResult(PluginResult.Status.OK)
                thisPlugin.callback.sendPluginResult(pluginResult)
            }
        } catch (e: Exception) {
            // Every failure, including from get(), goes to the callback, but is dropped when no
            // instance exists.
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
        cameraSelector = LensSelector.FRONT

        val traceName = CoroutineUtils.traceLabel("CX:hasCamera")
        Trace.beginSection(traceName)
        try {
            // A lens that cannot be matched throws IllegalArgumentException and gives false; other
            // exceptions reach the catch in run.
            cameraSelector.select(
                cameraProvider.core!!.repository.cameras()
            )
            return true
        } catch (e: IllegalArgumentException) {
            return false
        } finally {
            Trace.endSection()
        }
    }
}
