package app.files

import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.salesforce.android.smi.ui.R

/** The viewer's page of a file of another kind: says that files of its type can't be shown here. */
@Composable
fun UnsupportedContent(modifier: Modifier, mimeType: String?, contentDescription: String) {
    Text(stringResource(R.string.smi_preview_unsupported, mimeType ?: ""), modifier.semantics { this.contentDescription = contentDescription })
}
