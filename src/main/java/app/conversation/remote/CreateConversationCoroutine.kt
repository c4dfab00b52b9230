/*
 * Creates a conversation on the server for the given id, converts the reply to a CoreConversation
 * and saves it in the local data source before reporting success. Any exception from the request,
 * the mapping, the cast or the save is caught and returned as Result.Error rather than thrown.
 */
package app.conversation.remote

import app.local.LocalDataSource
import app.local.SaveConversationBlock
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.remote.internal.dto.request.CreateConversationRequest
import java.util.UUID
import kotlinx.coroutines.withContext

internal suspend fun ConversationRepository.createConversationCoroutine(
    conversationId: UUID
): Result<CoreConversation> =
    try {
        val developerName = this.developerName
        val routingAttributes = buildRoutingAttributesMap(conversationId)

        val clientCapabilities = clientInfo.toClientCapabilities()

        val conversationDTO = service.createConversation(
            CreateConversationRequest(
                conversationId,
                developerName,
                routingAttributes,
                clientCapabilities
            )
        )

        val coreConversation = conversationDTO.toCoreConversation(esDeveloperName)

        // Store the new conversation locally on the data source's dispatcher
        val localDataSource = dataSource as LocalDataSource
        // withContext suspends until the save finishes on the local dispatcher, so Success comes
        // back only once the conversation is stored. A data source that is not a LocalDataSource
        // fails the cast and ends in Result.Error.
        withContext(localDataSource.dispatcher, SaveConversationBlock(coreConversation, localDataSource))

        Result.Success(coreConversation)
    } catch (error: Exception) {
        Result.Error(error)
    }
