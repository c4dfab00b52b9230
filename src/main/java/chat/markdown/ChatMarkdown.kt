package chat.markdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import app.conversation.ui.CitationLinks
import card.EntryCard
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import dimens.ContentSpacing

/**
 * A message's text with its citations (CitationLinks; a tap opens the link), in the entry's card. No Markdown renderer is in
 * the build: the text shows as it is (plain Text). The full text, where only part of it shows while it streams, is not used.
 */
@Composable
fun ChatMarkdown(isLocal: Boolean, entryId: String, text: String, citationContent: Any?, fullText: String? = null) {
    val uriHandler = LocalUriHandler.current
    EntryCard(isLocal, entryId, PaddingValues(ContentSpacing)) {
        Column {
            Text(text)
            (citationContent as? CitationContent)?.let { CitationLinks.citationList(it) { uri -> uriHandler.openUri(uri.toString()) } }
        }
    }
}
