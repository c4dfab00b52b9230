package app.conversation2

import app.conversation.model.SortDirection
import app.conversation.remote.ConversationRepository
import java.util.UUID

/** The REST client's page of a conversation's entries (ConversationRepository.getConversationEntries), as EntryPagingSource fetches it. */
class ConversationEntriesReference(private val remote: ConversationRepository) {
    suspend fun fetchEntries(id: UUID, limit: Int, sortTimestamp: Long?, sortDirection: SortDirection) =
        remote.getConversationEntries(id, limit, sortTimestamp, sortDirection)
}
