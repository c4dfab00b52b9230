/*
 * Looks up the conversations of one user through the conversation service, asking for a single
 * conversation with no page token. The response is logged and trimmed. The remaining conversations
 * are converted to core conversations tagged with the repository's conversation source and wrapped
 * as Result.Success, or as Result.Empty when nothing remains. Exceptions are logged as warnings
 * and returned as Result.Error.
 */
package app.conversation.remote

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationsRequest
import java.util.UUID
import java.util.logging.Level

internal class FetchConversations(
    private val userId: UUID,
    private val repository: ConversationRepository
) {

    suspend fun fetch(): Result<List<CoreConversation>> {
        // The logged values match the fixed limit of one and the null page token used in the
        // request below.
        repository.logger.log(Level.INFO, "Fetching conversations: $userId, 1, null")
        return try {
            val request = QueryConversationsRequest(
                limit = 1,
                userId = userId,
                nextPageToken = null
            )
            repository.conversationService.queryConversations(request)
                .also {
                    repository.logger.log(
                        Level.INFO,
                        "Response conversations: ${it.conversations.joinToString { conversation -> conversation.toString() }}"
                    )
                }
                .conversations
                .let { conversations ->
                    // A request limited to one conversation keeps at most the first result
                    if (request.limit == 1) {
                        // The limit is fixed at one above, so this branch always runs: a response
                        // of three conversations keeps only the first, and an empty response stays
                        // empty.
                        conversations.firstOrNull()?.let { listOf(it) } ?: emptyList()
                    } else {
                        conversations
                    }
                }
                .map { it.toCoreConversation(conversationSource = repository.conversationSource) }
                .let { result ->
                    if (result.isEmpty()) {
                        Result.Empty
                    } else {
                        Result.Success(result)
                    }
                }
        } catch (exception: Exception) {
            repository.logger.log(Level.WARNING, "Response conversations: ${exception.message}")
            Result.Error(exception)
        }
    }
}
