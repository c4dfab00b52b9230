package chat.preview

import androidx.compose.runtime.snapshotFlow
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import conversation.ui.ConversationViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * What the attachment viewer's view model is made from (attachmentPreviewRoute's viewModelFactory): the feed's
 * entries as they change, each attachment's file fetched first by the chat's file downloader (a file already
 * there is not fetched again).
 */
class ViewModelProviderFactory(viewModel: ConversationViewModel) {
    val entries: Flow<List<ConversationViewModel.FeedEntry>> = snapshotFlow { viewModel.entries.toList() }.onEach { entries ->
        entries.forEach { entry ->
            (entry.staticContent as? StaticContentFormat.AttachmentsFormat)?.attachments?.forEach { viewModel.coreClient.files.download(it, false) }
        }
    }
}
