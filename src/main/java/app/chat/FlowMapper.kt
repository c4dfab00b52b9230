package app.chat

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import conversation.ui.ConversationViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector through which app.feed.MappedFlow hands on its source's values, mapped by [kind]: 15, the feed's
 * entries to their attachments in the feed's order (the attachment viewer's pages). No file of the tree builds
 * a MappedFlow of another mode (19).
 */
class FlowMapper(private val collector: FlowCollector<Any?>, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) = when (kind) {
        15 -> collector.emit((value as List<*>).flatMap {
            ((it as ConversationViewModel.FeedEntry).staticContent as? StaticContentFormat.AttachmentsFormat)?.attachments.orEmpty()
        })
        else -> throw IllegalArgumentException("FlowMapper kind $kind")
    }
}
