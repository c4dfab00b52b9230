/*
 * Sends a typing-started indicator for the conversation named in the request. A missing
 * conversationId returns Result.Error early, without calling the service or logging. A thrown
 * exception is logged as a warning and becomes Result.Error.
 */
package app.conversation.remote

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest
import java.util.logging.Level

class SendTypingStarted(private val request: TypingStartedIndicatorRequest, private val repository: ConversationRepository) {

    suspend fun send(): Result<Unit> {
        return try {
            repository.conversationService.sendTypingIndicator(request = request, conversationId = request.conversationId ?: return Result.Error(Exception("Missing required argument: conversationId")))
            Result.Success(Unit)
        } catch (exception: Exception) {
            repository.logger.log(Level.WARNING, exception.message)
            Result.Error(exception)
        }
    }
}
