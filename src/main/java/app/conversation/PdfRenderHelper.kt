package app.conversation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import app.dimension.Dimension
import app.dimension.DimensionPair
import app.sizing.SizeFactory
import java.util.logging.Logger
import kotlin.math.min
import kotlin.math.pow

object PdfRenderHelper {
    @JvmField
    val LOGGER: Logger = Logger.getLogger("PdfRendererExt")
    /**
     * Decimal megabytes (1,000,000 bytes), not 1,048,576.
     */
    @JvmField
    val BYTES_PER_MEGABYTE = 10.0.pow(6.0)
    /**
     * 4 bytes per pixel, so 1080x1920 is 8,294,400 bytes, about 8.29 MB.
     */
    @JvmField
    val BITMAP_CONFIG: Bitmap.Config = Bitmap.Config.ARGB_8888

    /**
     * Computes the pixel size at which [page] is rendered for the [requestedSize], keeping the
     * page's aspect ratio.
     */
    @JvmStatic
    fun computeRenderSize(
        context: Context,
        requestedSize: DimensionPair,
        page: PdfRenderer.Page
    ): DimensionPair =
        when {
            // With page 612x792 and request 1000x1000, the scales are 1.634 and 1.263. The smaller
            // one wins, giving 772x1000 after toInt truncation.
            requestedSize.height is Dimension.Pixel &&
                requestedSize.width is Dimension.Pixel -> {
                // Fit the page inside the requested bounds while maintaining the aspect ratio.
                val scale = min(
                        (requestedSize.width as Dimension.Pixel).value / page.width.toFloat(),
                        (requestedSize.height as Dimension.Pixel).value / page.height.toFloat(),
                    )
                SizeFactory.ofPixels(
                    width = (page.width * scale).toInt(),
                    height = (page.height * scale).toInt()
                )
            }
            // The height is used exactly and the width follows the page ratio.
            requestedSize.height is Dimension.Pixel -> {
                // Scale to requested height while maintaining aspect ratio.
                val scale =
                    (requestedSize.height as Dimension.Pixel).value / page.height.toFloat()

                SizeFactory.ofPixels(
                    width = (page.width * scale).toInt(),
                    height = (requestedSize.height as Dimension.Pixel).value
                )
            }
            // The width is used exactly and the height follows the page ratio.
            requestedSize.width is Dimension.Pixel -> {
                // Scale to requested width while maintaining aspect ratio.
                val scale =
                    (requestedSize.width as Dimension.Pixel).value / page.width.toFloat()

                SizeFactory.ofPixels(
                    width = (requestedSize.width as Dimension.Pixel).value,
                    height = (page.height * scale).toInt()
                )
            }
            else -> {
                // Default: scale based on screen height while maintaining aspect ratio.
                val scale = context.resources.displayMetrics.heightPixels / page.height.toFloat()
                // No pixel bounds were given, so the display height in pixels sets the page
                // height.
                SizeFactory.ofPixels(
                    width = (page.width * scale).toInt(),
                    height = context.resources.displayMetrics.heightPixels
                )
            }
        }
}
