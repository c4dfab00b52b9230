/*
 * Supplies the NetworkBoundResource steps for a conversation list. A fetch is forced by the
 * constructor flag, or happens when cached data is null or empty. The network load runs
 * FetchConversations on the API client's dispatcher. Saving passes the list to the repository,
 * which refreshes each conversation in the database, and processResponse hands the response back
 * unchanged.
 */
package app.conversation2

import app.chat.EntryRepository
import app.conversation.remote.FetchConversations
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.UUID

class ConversationListResource(private val forceFetch: Boolean,
                               private val repository: MessagingRepository,
                               private val conversationId: UUID,
                               dispatcher: CoroutineDispatcher): NetworkBoundResource<List<Conversation>?>(dispatcher) {

    override fun shouldForceFetch(): Boolean {
        return forceFetch
    }

    override fun shouldFetch(data: List<Conversation>?): Boolean {
        // Example: null gives true, an empty list true, and a list holding one conversation false.
        return data?.isEmpty() ?: true
    }

/* waits for EntryRepository.getEntries (waiting: the conversation DAO's reads and app.mapping.toEntry); it answers entries, not conversations:
    override suspend fun createCall(): List<Conversation>? {
        return (repository.dataSource as EntryRepository).getEntries(1,
            conversationId,
            null,
            false)
    }
*/

    override suspend fun processResponse(response: List<Conversation>?): List<Conversation>? {
        return response
    }

    override suspend fun saveCallResult(data: List<Conversation>?) {
        // Requires non-null data; a null list makes the !! operator throw NullPointerException.
        persistConversations(data!!)
    }

    override suspend fun loadFromNetwork(): List<Conversation> {
        val result = withContext(repository.apiClient.dispatcher) {
            FetchConversations(conversationId, repository.apiClient).fetch()
        }
        // An Error rethrows its exception and Empty becomes an empty list. Any other result, such
        // as Loading, throws a generic Exception.
        return when (result) {
            is Result.Success -> result.data
            is Result.Error -> throw result.exception
            is Result.Empty -> emptyList()
            else -> throw Exception("Unknown error")
        }
    }

    private suspend fun persistConversations(conversations: List<Conversation>): List<Conversation>
    = conversations.apply { repository.refreshConversations(this) }
}
