package chat.attachments

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import card.EntryCard
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import dimens.ContentSpacing

/** A message's attachments in the feed: each file by its title (else its name), then the message's text, in the entry's card. */
@Composable
fun FileAttachmentsRow(isLocal: Boolean, entryId: String, attachments: List<FileAsset>, text: String?) {
    EntryCard(isLocal, entryId, PaddingValues(ContentSpacing)) {
        Column {
            attachments.forEach { Text(it.title ?: it.name ?: it.id) }
            if (!text.isNullOrEmpty()) Text(text)
        }
    }
}
