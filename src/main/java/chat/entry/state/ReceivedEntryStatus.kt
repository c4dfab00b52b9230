package chat.entry.state

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.conversation.ui.CitationComposables
import chat.theme.Sizes

/** The other side's entry status: its sender and time (timeLabel) where both show, else the avatar's room beside the bubble. */
@Composable
fun ReceivedEntryStatus(label: String, timestamp: Long, showStatus: Boolean, showTimestamp: Boolean) {
    if (showStatus && showTimestamp) CitationComposables.timeLabel(label, timestamp, isFocusable = false)
    else Spacer(Modifier.width(Sizes.Avatar))
}
