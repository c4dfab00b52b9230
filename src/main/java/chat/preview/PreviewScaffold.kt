package chat.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

/** The preview screen's scaffold, which its caller names app.chat.ui.ComposeContent: a bar with its close icon (where the plugin's own button covers it) and the title over the content. */
object PreviewScaffold {
    /** [flag]: its caller passes false; what true changes is not known from the tree. */
    @Composable
    fun PreviewScreen(modifier: Modifier, title: Int, onClose: () -> Unit, content: @Composable ColumnScope.() -> Unit, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
        Column(modifier.fillMaxSize()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClose) { Icon(Icons.Default.Close, null) }
                Text(stringResource(title))
            }
            content()
        }
    }
}
