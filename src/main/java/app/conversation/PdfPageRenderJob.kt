/*
 * Renders one PDF page into an ARGB bitmap drawable sized by computeRenderSize, closes the page,
 * and enforces a megabyte limit. Any failure along the way is logged and yields null instead of
 * being thrown.
 */
package app.conversation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import app.dimension.Dimension
import app.dimension.DimensionPair
import kotlinx.coroutines.runBlocking

fun PdfRenderHelper.renderPage(context: Context, size: DimensionPair, page: PdfRenderer.Page, pdfMaxSizeMb: Int): BitmapDrawable? {
    try {
        val renderSize = computeRenderSize(context = context, requestedSize = size, page = page)
        // If either computed side is not a pixel dimension it becomes 0, and Bitmap.createBitmap
        // rejects a zero size, so the catch block runs and the function returns null.
        val bitmap =
            Bitmap.createBitmap(
                (renderSize.width as? Dimension.Pixel)?.value ?: 0,
                (renderSize.height as? Dimension.Pixel)?.value ?: 0,
                BITMAP_CONFIG
            )
        // Draws the page into the bitmap.
        runBlocking { page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY) }
        LOGGER.info("Closed page: ${page.index}")

        try {
            page.close()
        } catch (e: Exception) {
            LOGGER.warning("Failed to close Page: ${e.message}")
        }
        // Megabytes here are decimal and fractional: at four bytes per pixel, a 1000x1500 bitmap
        // takes 6,000,000 bytes, or 6.0 MB, which fails a limit of 5.
        val bitmapMegabytes = bitmap.allocationByteCount / BYTES_PER_MEGABYTE
        LOGGER.info("Bitmap fileSize: $bitmapMegabytes MB")
        LOGGER.info("Bitmap resolution: ${bitmap.width}x${bitmap.height}")
        if (bitmapMegabytes > pdfMaxSizeMb) {
            throw Exception("Generated bitmap too large: $bitmapMegabytes MB")
        }
        return BitmapDrawable(context.resources, bitmap)
    } catch (e: Exception) {
        LOGGER.warning(e.message)
    } finally {
        // Closes the page if an earlier step failed; a page that is already closed is left as it is.
        runCatching { page.close() }
    }
    return null
}
