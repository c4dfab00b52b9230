package chat.attachments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import card.EntryCard
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import dimens.ContentSpacing
import entries.LocalNavigate

/** A message's attachments in the feed: each file by its title (else its name; a tap opens it in the attachment viewer), then the message's text, in the entry's card. */
@Composable
fun FileAttachmentsRow(isLocal: Boolean, entryId: String, attachments: List<FileAsset>, text: String?) {
    val navigate = LocalNavigate.current
    EntryCard(isLocal, entryId, PaddingValues(ContentSpacing)) {
        Column {
            attachments.forEach { Text(it.title ?: it.name ?: it.id, Modifier.clickable { navigate(ChatFeedDestination.AttachmentViewer(it.id)) }) }
            if (!text.isNullOrEmpty()) Text(text)
        }
    }
}
