/*
 * Declares the Retrofit endpoints the conversation code calls for transcripts, files, conversation
 * creation and listing, entries, messages, typing, acknowledgements, session end and device
 * registration. Each method suspends, and Retrofit builds the HTTP call from its annotations:
 * conversation UUIDs go into the path and request objects into the body. Methods that return
 * Response<ResponseBody> hand back the raw response, so the caller checks the status and reads the
 * body itself. Methods that return a DTO or Unit get the body converted for them and report a
 * non-2xx status by throwing.
 */
package app.conversation.remote

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.MultipartBody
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

internal interface ConversationService {
    @GET("iamessage/v1/conversation/{conversationId}/transcript")
    @Streaming
    suspend fun getTranscript(
        @Path("conversationId") conversationId: UUID
    ): Response<ResponseBody>

    /**
     * An absolute url replaces the base URL and a relative one is resolved against it, so a file
     * link can be fetched as it was received.
     */
    @GET
    @Streaming
    suspend fun getFileByUrl(@Url url: String): Response<ResponseBody>

    @POST("iamessage/v1/conversation")
    suspend fun createConversation(
        @Body body: CreateConversationRequest
    ): InternalCoreConversation

    /**
     * DELETE sends no body here, and the developer name travels as the esDeveloperName query
     * parameter.
     */
    @DELETE("iamessage/v1/conversation/{conversationId}/session")
    suspend fun endSession(
        @Path("conversationId") conversationId: UUID,
        @Query("esDeveloperName") developerName: String
    )

    @POST("iamessage/v1/conversation/{conversationId}/deliveryAcknowledgeEntries")
    suspend fun acknowledgeDelivery(
        @Body body: DeliveryAcknowledgeEntriesRequest,
        @Path("conversationId") conversationId: UUID
    )

    /**
     * A typing indicator is posted to the same entry path as a conversation entry, with a
     * TypingStartedIndicatorRequest as the body.
     */
    @POST("iamessage/v1/conversation/{conversationId}/entry")
    suspend fun sendTypingIndicator(
        @Body request: TypingStartedIndicatorRequest,
        @Path("conversationId") conversationId: UUID
    )

    @POST("iamessage/v1/queries/conversation/list")
    suspend fun queryConversations(@Body body: QueryConversationsRequest): ConversationsQuery

    @POST("iamessage/v1/queries/conversation/{conversationId}/entries")
    suspend fun queryConversationEntries(
        @Body body: QueryConversationEntriesRequest,
        @Path("conversationId") conversationId: UUID
    ): ConversationEntriesQueryResponse

    /**
     * Returns the raw response instead of a DTO, so a failed send shows up as a status code rather
     * than a thrown exception.
     */
    @POST("iamessage/v1/conversation/{conversationId}/message")
    suspend fun sendMessage(
        @Body body: Message,
        @Path("conversationId") conversationId: UUID
    ): Response<ResponseBody>

    @POST("iamessage/v1/conversation/{conversationId}/readAcknowledgeEntry")
    suspend fun acknowledgeRead(
        @Body request: ReadAcknowledgeEntriesRequest,
        @Path("conversationId") conversationId: UUID
    )

    /**
     * Sends two parts: the message entry as a part named messageEntry, and the file part, whose
     * name and headers come from the MultipartBody.Part itself.
     */
    @Multipart
    @POST("iamessage/v1/conversation/{conversationId}/file")
    suspend fun uploadFile(
        @Part("messageEntry") messageEntry: RequestBody,
        @Part file: MultipartBody.Part,
        @Path("conversationId") conversationId: UUID
    ): Response<ResponseBody>

    /**
     * Uses the same path as registerPushNotifications, and only the request body type differs
     * between the two calls.
     */
    @POST("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerCapabilities(@Body body: RegisterDeviceRequest.RegisterCapabilitiesRequest)

    @POST("iamessage/v1/device/registerDeviceCapabilities")
    suspend fun registerPushNotifications(@Body body: RegisterDeviceRequest.RegisterPushNotificationsRequest)
}
