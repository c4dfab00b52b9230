package app.image

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import java.io.File

/** An image attachment's page in the viewer: its file decoded and shown whole (no zoom, so the pager's swipe stays on), with the viewer's close control over it. */
@Composable
fun ImagePreviewContent(
    modifier: Modifier?,
    file: File,
    @Suppress("UNUSED_PARAMETER") onToggleOverlay: (Boolean) -> Unit,
    onClose: () -> Unit,
    contentDescription: String
) {
    val bitmap = remember(file) { BitmapFactory.decodeFile(file.path)?.asImageBitmap() }
    Box(modifier ?: Modifier.fillMaxSize()) {
        if (bitmap != null) Image(bitmap, contentDescription, Modifier.fillMaxSize())
        TextButton(onClose, Modifier.align(Alignment.BottomCenter)) { Text(stringResource(R.string.smi_preview_close)) }
    }
}
