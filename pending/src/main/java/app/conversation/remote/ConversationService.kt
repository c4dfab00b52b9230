package app.conversation.remote

import R8.S_2
import T8.f_2
import T8.s_2
import T8.w_2
import T8.y_2
import f8.B_2
import f8.F_2
import f8.u_2
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.remote.internal.dto.request.ConversationsQuery
import com.salesforce.android.smi.remote.internal.dto.request.CreateConversationRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.QueryConversationsRequest
import com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.DeliveryAcknowledgeEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.ReadAcknowledgeEntriesRequest
import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntriesQueryResponse
import com.salesforce.android.smi.remote.internal.dto.response.InternalCoreConversation
import java.util.UUID

/**
 * Each UUID parameter is named conversationId to match the {conversationId} segment of its path;
 * renaming one without the other breaks that pairing.
 */
internal interface ConversationService {
    @f_2("iamessage/v1/conversation/{conversationId}/transcript")
    @w_2
    suspend fun getTranscript(
        @s_2("conversationId") conversationId: UUID
    ): S_2<F_2>

    @f_2
    @w_2
    suspend fun getFileByUrl(@y_2 url: String): S_2<F_2>

    @T8.o_2("iamessage/v1/conversation")
    suspend fun createConversation(
        @T8.a_2 body: CreateConversationRequest
    ): InternalCoreConversation

    /**
     * The developer name is passed as its own esDeveloperName value, separate from the
     * conversation id in the path.
     */
    @T8.b_2("iamessage/v1/conversation/{conversationId}/session")
    suspend fun endSession(
        @T8.s_2("conversationId") conversationId: UUID,
        @T8.t_2("esDeveloperName") developerName: String
    )

    @T8.o_2("iamessage/v1/conversation/{conversationId}/deliveryAcknowledgeEntries")
    suspend fun acknowledgeDelivery(
        @T8.a_2 body: DeliveryAcknowledgeEntriesRequest,
        @T8.s_2("conversationId") conversationId: UUID
    )

    /**
     * Typing starts go to the general entry path; there is no typing-specific path.
     */
    @T8.o_2("iamessage/v1/conversation/{conversationId}/entry")
    suspend fun sendTypingIndicator(
        @T8.a_2 body: TypingStartedIndicatorRequest,
        @T8.s_2("conversationId") conversationId: UUID
    )

    @T8.o_2("iamessage/v1/queries/conversation/list")
    suspend fun queryConversations(@T8.a_2 body: QueryConversationsRequest): ConversationsQuery

    @T8.o_2("iamessage/v1/queries/conversation/{conversationId}/entries")
    suspend fun queryConversationEntries(
        @T8.a_2 body: QueryConversationEntriesRequest,
        @T8.s_2("conversationId") conversationId: UUID
    ): ConversationEntriesQueryResponse

    @T8.o_2("iamessage/v1/conversation/{conversationId}/message")
    suspend fun sendMessage(
        @T8.a_2 body: Message,
        @T8.s_2("conversationId") conversationId: UUID
    ): S_2<F_2>

    /**
     * The path is the singular readAcknowledgeEntry, unlike the plural deliveryAcknowledgeEntries.
     */
    @T8.o_2("iamessage/v1/conversation/{conversationId}/readAcknowledgeEntry")
    suspend fun acknowledgeRead(
        @T8.a_2 body: ReadAcknowledgeEntriesRequest,
        @T8.s_2("conversationId") conversationId: UUID
    )

    /**
     * The message entry and the file travel as two separate annotated values in one request.
     */
    @T8.l_2
    @T8.o_2("iamessage/v1/conversation/{conversationId}/file")
    suspend fun uploadFile(
        @T8.q_2("messageEntry") messageEntry: B_2,
        @T8.q_2 file: u_2,
        @T8.s_2("conversationId") conversationId: UUID
    ): S_2<F_2>

    /**
     * Shares its path with registerPushNotifications; only the body type tells the two requests
     * apart.
     */
    @T8.o_2("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerCapabilities(@T8.a_2 body: RegisterDeviceRequest.RegisterCapabilitiesRequest)

    @T8.o_2("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerPushNotifications(@T8.a_2 body: RegisterDeviceRequest.RegisterPushNotificationsRequest)
}
