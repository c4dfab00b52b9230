package app.chat.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.UriHandler
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent

/**
 * Renders [text] in the current text color and, if [contentModel] has citations, the citation list below it.
 */
@Composable
fun CitationLambda(emphasized: Boolean, contentModel: CitationContent?, text: String, uriHandler: UriHandler) {
    val color = if (emphasized) smiTheme().colors.emphasizedText else smiTheme().colors.primaryText
    Column {
        // Text below that uses the default style inherits bodyMedium in the chosen color.
        CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(color = color)) {
            CitationText(contentModel, text, emphasized)
        }
        // The list is skipped both when contentModel is null and when it has no citations. A click
        // opens the citation URI through uriHandler.
        contentModel?.takeIf { it.citations.isNotEmpty() }
            ?.let {
                CitationList(citationContent = it, onClick = uriHandler::openUri)
            }
    }
}

/**
 * Provides [style], or the current style when it is null, to the entry content.
 */
@Composable
fun StyledEntryLambda(style: SMIStyle?, model: MessageUiModel, active: Boolean, content: @Composable () -> Unit) {
    // A null style keeps the style already provided, so passing null never resets it.
    CompositionLocalProvider(LocalSMIStyle provides (style ?: LocalSMIStyle.current)) {
        EntryContent(model, active, content)
    }
}
