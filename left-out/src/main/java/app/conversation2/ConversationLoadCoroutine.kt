/*
 * Emits Loading and asks the repository to fetch this conversation, forwarding the result when it
 * is not a success. It then observes the conversation's stored entries through the entry DAO and
 * streams them to the caller's collector. The repository's dataSource must be an EntryRepository,
 * otherwise the cast throws ClassCastException.
 */
package app.conversation2

import app.chat.EntryCollector
import app.chat.EntryRepository
import app.conversation.db.EntryDaoProvider
import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.FlowCollector
import java.util.UUID

class ConversationLoadCoroutine(private val repository: MessagingRepository,
                                private val conversationId: UUID,
                                private val forceRefresh: Boolean) {

    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        collector.emit(Result.Loading)
        val entryTypes = repository.fetchConversations(conversationId, forceRefresh)
        // No return follows, so after an error the stored entries are still collected.
        if (entryTypes !is Result.Success) {
            collector.emit(entryTypes)
        }
        (repository.dataSource as EntryRepository).getDatabase().let {
            EntryDaoProvider.observeEntries(it.entryDao(), conversationId,
                Long.MAX_VALUE,
                isReversed = false
            )
        }.collect(
            // Stored entries pass through the chained collectors before reaching the caller
            EntryCollector(EntryCollector(EntryCollector(collector, 13), 1), 6)
        )
    }
}
