/*
 * Stacks an optional image above a citation button in a centered column. The image is drawn at
 * full width with fixed top and bottom padding, and only when a file is given. The caption and URI
 * go to the citation button, which is always drawn.
 */
package app.chat.ui2

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R
import java.io.File

/**
 * Renders the image file, when present, above the [CitationButton].
 */
@Composable
fun ImageContentLambda(modifier: Modifier, imageFile: File?, caption: String, imageUri: Uri?) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When imageFile is null, no image slot is laid out and the button sits alone in the
        // column.
        imageFile?.let {
            ImageContent(
                Modifier.fillMaxWidth().padding(top = SMIImagePadding.Top, bottom = SMIImagePadding.Bottom),
                it,
                contentDescription = stringResource(id = R.string.smi_image_accessibility)
            )
        }
        // The caller's modifier applies only to the button, because the image builds its own
        // modifier from a fresh Modifier.
        CitationButton(modifier = modifier, citationTitleUri = caption, imageUri = imageUri)
    }
}
