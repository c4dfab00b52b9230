/*
 * Sends the delivery acknowledgements queued in the repository's pending list, running on the
 * repository's IO dispatcher. The queue is copied and cleared, the entries are grouped by
 * conversation, and one request is sent for each conversation id.
 */
package app.conversation.remote

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.DeliveryAcknowledgeEntriesRequest
import java.util.logging.Level
import kotlinx.coroutines.withContext

internal class DeliverAcknowledgementsLauncher(private val repository: ConversationRepository) {

    suspend fun launch(): Result<Unit> {
        return withContext(repository.ioDispatcher) {
            try {
                // The list is copied before it is cleared, so the entries are drained even if a
                // later send throws, and this code does not put them back in the queue. Entries
                // with a null conversationId form their own group and are dropped without being
                // sent.
                repository.pendingAcknowledgements
                    .toList()
                    .also { repository.pendingAcknowledgements.clear() }
                    .groupBy { it.conversationId }
                    .forEach { (conversationId, acknowledgementEntries) ->
                        conversationId?.let {
                            DeliveryAcknowledgeEntriesRequest(
                                acknowledgeEntries = acknowledgementEntries,
                                conversationId = conversationId
                            )
                                .let { request ->
                                    repository.conversationService.acknowledgeDelivery(
                                        body = request,
                                        conversationId = it
                                    )
                                }
                        }
                    }

                Result.Success(Unit)
            } catch (exception: Exception) {
                repository.logger.log(Level.WARNING, exception.message)
                Result.Error(exception)
            }
        }
    }
}
