package app.chat.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.chatColors

/** What a routing failure shows: its text, and the label that names it, where there is one. */
class RoutingFailureData(val text: String, val label: String? = null)

/** A notice in the feed: its content centred on the neutral background. */
@Composable
fun NoticeContainer(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth().background(chatColors.neutral.background).padding(SMISpacing.Small), contentAlignment = Alignment.Center) {
        content()
    }
}

/** An error in the feed: its label, if any, over the error text in the error colour. */
@Composable
fun errorLabel(error: String, label: String? = null) {
    NoticeContainer {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            label?.let { Text(it, style = MaterialTheme.typography.labelMedium) }
            Text(error, color = MaterialTheme.colorScheme.error)
        }
    }
}
