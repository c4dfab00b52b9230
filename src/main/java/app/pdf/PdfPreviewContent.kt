package app.pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.conversation.PdfRenderHelper
import app.conversation.renderPage
import app.sizing.SizeFactory
import com.salesforce.android.smi.ui.R
import java.io.File

/** The largest bitmap of a page that the viewer keeps, in MB. */
private const val PDF_MAX_SIZE_MB = 100

/**
 * A PDF attachment's page in the viewer: each page of the file rendered to fit the screen by the tree's
 * PdfRenderHelper.renderPage, one under another, with the viewer's close control over them; a file that can't be opened shows no page.
 */
@Composable
fun PdfPreviewContent(
    file: File,
    @Suppress("UNUSED_PARAMETER") onToggleOverlay: (Boolean) -> Unit,
    onClose: () -> Unit,
    contentDescription: String
) {
    val context = LocalContext.current
    val pages = remember(file) {
        val screen = context.resources.displayMetrics
        try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fd -> PdfRenderer(fd).use { renderer ->
                (0 until renderer.pageCount).mapNotNull {
                    PdfRenderHelper.renderPage(context, SizeFactory.ofPixels(screen.widthPixels, screen.heightPixels), renderer.openPage(it), PDF_MAX_SIZE_MB)
                }
            } }
        } catch (e: Exception) {
            PdfRenderHelper.LOGGER.warning("Can't open ${file.name}: ${e.message}")
            emptyList()
        }
    }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).semantics { this.contentDescription = contentDescription }) {
            pages.forEach { Image(it.bitmap.asImageBitmap(), null, Modifier.fillMaxWidth()) }
        }
        TextButton(onClose, Modifier.align(Alignment.BottomCenter)) { Text(stringResource(R.string.smi_preview_close)) }
    }
}
