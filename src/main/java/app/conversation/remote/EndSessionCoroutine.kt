/*
 * Ends the server session for a conversation and returns Result.Success(Unit), or wraps any thrown
 * exception in Result.Error.
 */
package app.conversation.remote

import com.salesforce.android.smi.common.api.Result
import java.util.UUID

internal suspend fun ConversationRepository.endSessionCoroutine(
    conversationId: UUID
): Result<Unit> =
    try {
        service.endSession(conversationId = conversationId, developerName = esDeveloperName)

        Result.Success(Unit)
    } catch (error: Exception) {
        Result.Error(error)
    }
