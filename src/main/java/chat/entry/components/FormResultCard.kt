package chat.entry.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import card.EntryCard
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import conversation.ui.EntryStatusItem
import dimens.ContentSpacing

/** A form response in the feed: the form's title and the values given, in the entry's card (a server's result draws nothing). */
@Composable
fun FormResultCard(entryId: String, item: EntryStatusItem) {
    val response = (item.entry.payload as? EntryPayload.MessagePayload)?.content as? FormResponseFormat.InputsFormResponseFormat ?: return
    EntryCard(item.isLocal, entryId, PaddingValues(ContentSpacing)) {
        Text(response.formTitle + ": " + response.inputValues.joinToString(", ") { it.value })
    }
}
