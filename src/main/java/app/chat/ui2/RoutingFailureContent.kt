package app.chat.ui2

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Calls the appropriate ErrorLabel for the respective [RoutingFailureType] with the appropriate strings.
 */
@Composable
fun RoutingFailureContent(content: RoutingFailureData, failureType: RoutingFailureType) {
    // Only None and Unknown use the label. The other failure types drop it even when it is set.
    when (failureType) {
        RoutingFailureType.None, RoutingFailureType.Unknown -> {
            // With no label, the text shows as a plain notice instead of an error label.
            if (content.label == null) {
                RoutingFailureNotice(content.text)
            } else {
                errorLabel(error = content.text, label = content.label)
            }
        }
        RoutingFailureType.SubmissionError, RoutingFailureType.RoutingError, RoutingFailureType.Cancelled -> {
            errorLabel(error = content.text)
        }
    }
}

/**
 * Shows the failure text on its own when there is no label.
 */
@Composable
fun RoutingFailureNotice(text: String) {
    NoticeContainer {
        Text(text = text)
    }
}
