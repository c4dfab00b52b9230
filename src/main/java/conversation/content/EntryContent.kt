package conversation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import conversation.ui.EntryStatusItem

/** An entry's message content (its format), or null for an entry that is not a message. */
fun messageContent(item: EntryStatusItem): MessageFormat? = (item.entry.payload as? EntryPayload.MessagePayload)?.content

/** Who sent an entry, as the feed names them: the sender's display name. */
fun senderLabel(item: EntryStatusItem): String = item.entry.senderDisplayName ?: item.entry.sender.displayName ?: item.entry.sender.roleType.name

/** An entry's text, which the copy menu copies: a text's, a streamed text's, a link's title, the prompt of choices, a choice. */
@Composable
fun rememberCopyText(item: EntryStatusItem): AnnotatedString? = remember(item.entry) {
    val payload = item.entry.payload
    when (val content = messageContent(item)) {
        is StaticContentFormat.TextFormat -> content.text
        is StaticContentFormat.RichLinkFormat -> content.linkItem.titleItem.title
        is StaticContentFormat.AttachmentsFormat -> content.text
        is ChoicesFormat.QuickRepliesFormat -> content.text
        is ChoicesFormat.DisplayableOptionsFormat -> content.text
        is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> content.selectedOptions.firstOrNull()?.title
        else -> (payload as? EntryPayload.StreamingTokenPayload)?.text
    }?.takeIf { it.isNotEmpty() }?.let(::AnnotatedString)
}

/** What an entry says to the accessibility services: its text. */
@Composable
fun rememberAccessibilityLabel(item: EntryStatusItem): AnnotatedString? = rememberCopyText(item)
