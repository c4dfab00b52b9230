/*
 * Sends a read acknowledgement for one conversation, running on the repository's IO dispatcher. A
 * request without a conversationId returns Result.Error without calling the service and without
 * logging. A service exception is logged as a warning and returned as Result.Error.
 */
package app.conversation.remote

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest
import java.util.logging.Level
import kotlinx.coroutines.withContext

internal class ReadAcknowledgementsLauncher(private val repository: ConversationRepository) {

    suspend fun launch(request: ReadAcknowledgeEntriesRequest): Result<Unit> {
        return withContext(repository.ioDispatcher) {
            try {
                request.conversationId?.let {
                    repository.conversationService.acknowledgeRead(
                        request = request,
                        conversationId = it
                    )
                    // Success is returned only after acknowledgeRead returns without throwing.
                    Result.Success(Unit)
                } ?: Result.Error(Exception("Missing required argument: conversationId"))
            } catch (exception: Exception) {
                repository.logger.log(Level.WARNING, exception.message)
                Result.Error(exception)
            }
        }
    }
}
