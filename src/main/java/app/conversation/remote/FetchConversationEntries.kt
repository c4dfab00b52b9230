/*
 * Fetches one page of entries for a single conversation, sized by limit and positioned by an
 * optional anchor entry id, with entryFilter sent as the sort field. Each step of the request and
 * response is logged. Entries of the unknown type are dropped, and the rest are deserialized
 * through the repository. An empty final list gives Result.Empty rather than an empty Success, and
 * any exception gives Result.Error.
 */
package app.conversation.remote

import app.conversation.model.SortDirection
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationEntriesRequest
import java.util.UUID
import java.util.logging.Level

internal class FetchConversationEntries(
    private val repository: ConversationRepository,
    private val conversationId: UUID,
    private val limit: Int,
    private val anchorEntryId: Long?,
    private val entryFilter: SortDirection
) {

    suspend fun fetch(): Result<List<CoreConversationEntry>> {
        repository.logger.log(
            Level.INFO,
            "Fetching conversationEntries: $conversationId, $limit, $anchorEntryId, $entryFilter"
        )

        return try {
            QueryConversationEntriesRequest(
                limit = limit,
                anchorEntryId = anchorEntryId,
                sortField = entryFilter,
            ).also { repository.logger.log(Level.INFO, it.toString()) }
                .let { request -> repository.conversationService.queryConversationEntries(request, conversationId) }
                .also {
                    repository.logger.log(
                        Level.INFO,
                        "Response conversationEntries: ${it.conversationEntries.joinToString { entry -> entry.toString() }}"
                    )
                }
                .conversationEntries
                .filterNot { it.entryType == ConversationEntryType.UnknownEntry }
                .mapNotNull { conversationEntryResponse ->
                    repository.logger.log(Level.INFO, "Deserializing entry: ${conversationEntryResponse.entryType}")
                    // mapNotNull skips entries for which deserializeEntry returns null, so the
                    // result can be shorter than the response. For example, three entries with one
                    // UnknownEntry and one null from deserializeEntry leave a single entry.
                    repository.deserializeEntry(conversationId, conversationEntryResponse)
                }
                .also { repository.logger.log(Level.WARNING, "Returning result of size: ${it.size}") }
                .let { result ->
                    if (result.isEmpty()) {
                        // Reached both when the server returns no entries and when every entry was
                        // filtered out or deserialized to null.
                        Result.Empty
                    } else {
                        Result.Success(result)
                    }
                }
        } catch (exception: Exception) {
            repository.logger.log(
                Level.WARNING,
                "Response conversationEntries: ${exception.message}"
            )
            Result.Error(exception)
        }
    }
}
