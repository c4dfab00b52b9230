/*
 * Lays out one horizontal pager page per file asset and picks a viewer for each: the PDF viewer,
 * the image viewer, or an unsupported-type placeholder. The PDF and image viewers share one
 * expandedState through their onToggleOverlay callbacks, and that state turns pager swiping on or
 * off.
 */
package chat.preview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.files.UnsupportedContent
import app.image.ImagePreviewContent
import app.pdf.PdfPreviewContent
import app.theme.Dimens
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset

/**
 * Declared on ColumnScope so the pager can use weight(1f) and fill the column's remaining height
 * at full width.
 */
@Composable
fun ColumnScope.attachmentPager(
    pagerState: PagerState,
    items: List<FileAsset>,
    onClose: () -> Unit
) {
    // Whether the pager can be swiped; the page viewers update it
    val expandedState = remember { mutableStateOf(true) }

    // With reverseLayout = true, pages are placed in reverse order along the horizontal axis, so
    // swiping moves the opposite way from the default.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxWidth().weight(1f),
        userScrollEnabled = expandedState.value,
        reverseLayout = true
    ) { page ->
        val item = items[page]
        // An asset whose file is null renders an empty page while still counting toward the page
        // total.
        val file = item.file ?: return@HorizontalPager

        when (item) {
            is FileAsset.PdfAsset -> {
                // remember keeps one lambda instance across recompositions. When the viewer passes
                // false, swiping stops until it passes true again.
                val onToggleOverlay: (Boolean) -> Unit = remember { { enabled -> expandedState.value = enabled } }
                PdfPreviewContent(
                    file = file,
                    onToggleOverlay = onToggleOverlay,
                    onClose = onClose,
                    contentDescription = "${item.mimeType} ${item.id}"
                )
            }

            is FileAsset.ImageAsset -> {
                val onToggleOverlay: (Boolean) -> Unit = remember { { enabled -> expandedState.value = enabled } }
                // Unlike the other branches, this content description uses the page index instead
                // of the asset id.
                ImagePreviewContent(
                    modifier = null,
                    file = file,
                    onToggleOverlay = onToggleOverlay,
                    onClose = onClose,
                    contentDescription = "${item.mimeType} $page"
                )
            }

            else -> {
                // Any asset that is neither PDF nor image gets a padded full-size placeholder
                // showing its MIME type.
                UnsupportedContent(
                    modifier = Modifier.fillMaxSize().padding(Dimens.contentPadding),
                    mimeType = item.mimeType,
                    contentDescription = "${item.mimeType} ${item.id}"
                )
            }
        }
    }
}
