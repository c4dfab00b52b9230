package app.conversation.remote

import app.chat.EntryRepository
import app.conversation.model.SortDirection
import app.conversation2.MessagingRepository
import app.conversation.interceptor.ConversationInterceptor
import app.conversation.interceptor.DeviceCapabilitiesInterceptor
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.AcknowledgementEntry
import com.salesforce.android.smi.remote.internal.dto.response.ConversationEntriesQueryResponse.ConversationEntryResponse
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.net.URL
import java.util.UUID
import java.util.logging.Logger

/**
 * The chat's REST client: ConversationService on the service API URL, its bodies as JSON (Moshi), each
 * request with the access token that authorizationService gives, if any, and through the tree's interceptors
 * where they match (DeviceCapabilitiesInterceptor, ConversationInterceptor). Its local side (dataSource) is
 * the messaging repository, which the core client sets once it has made it over this client.
 */
class ConversationRepository(
    serviceAPI: URL,
    val clientInfo: Any?,
    val developerName: String,
    val deviceTokenRegistrar: Any?,
    var dataSource: Any?,
    val authorizationService: (() -> String?)?,
    val remoteLocaleMap: Map<*, *>,
    val dispatcher: CoroutineDispatcher
) {
    val esDeveloperName: String get() = developerName

    /** The deployment that the fetched conversations are kept under (FetchConversations). */
    val conversationSource: String get() = developerName

    val ioDispatcher: CoroutineDispatcher get() = dispatcher

    val logger: Logger = Logger.getLogger(ConversationRepository::class.java.name)

    /** Acknowledgements of received entries, waiting to be sent. */
    val pendingAcknowledgements: MutableList<AcknowledgementEntry> = java.util.Collections.synchronizedList(mutableListOf())

    internal val service: ConversationService = Retrofit.Builder()
        .baseUrl(serviceAPI.toString().let { if (it.endsWith("/")) it else "$it/" })
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val token = authorizationService?.invoke()
            chain.proceed(if (token == null) chain.request()
                else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.apply {
            for (interceptor in listOf(DeviceCapabilitiesInterceptor(this@ConversationRepository), ConversationInterceptor(this@ConversationRepository))) {
                addInterceptor { chain -> if (interceptor.matches(chain.request())) interceptor.intercept(chain) else chain.proceed(chain.request()) }
            }
        }.build())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
        .create(ConversationService::class.java)

    internal val conversationService: ConversationService get() = service

    /** A new conversation's routing attributes: its pre-chat fields as the local store keeps them (name to what was entered); none without. */
    suspend fun buildRoutingAttributesMap(conversationId: UUID): Map<String, Any?>? =
        ((dataSource as? MessagingRepository)?.dataSource as? EntryRepository)?.database?.conversationDao()
            ?.dorveNoAttributes(conversationId)?.takeIf { it.isNotEmpty() }

    /** The name that ConversationInterceptor creates the conversation by: the tree's createConversationCoroutine. */
    suspend fun createConversation(conversationId: UUID): Result<*> = createConversationCoroutine(conversationId)

    /** Registers the device's capabilities with the server (no push token): Success, else Error. */
    suspend fun registerDeviceCapabilities(): Result<*> = try {
        Result.Success(service.registerCapabilities(RegisterDeviceRequest.RegisterCapabilitiesRequest()))
    } catch (e: Exception) {
        Result.Error(e)
    }

    /** A page of the conversation's entries from the server: limit entries from the anchor in the direction. */
    suspend fun getConversationEntries(conversationId: UUID, limit: Int, anchorEntryId: Long?, direction: SortDirection) =
        withContext(dispatcher) { FetchConversationEntries(this@ConversationRepository, conversationId, limit, anchorEntryId, direction).fetch() }

    /** An entry of a page as the domain's entry: a message, with its abstract message; null for the other kinds. */
    fun deserializeEntry(conversationId: UUID, entry: ConversationEntryResponse): CoreConversationEntry? {
        if (entry.entryType != ConversationEntryType.Message) return null
        val id = entry.entryPayload["id"] as? String ?: entry.identifier
        // A message that names no id of its own has its payload's.
        val json = mapOf("id" to id) + (entry.entryPayload["abstractMessage"] as? Map<*, *> ?: return null).mapKeys { it.key as String }
        val message = moshi.adapter(Message::class.java).fromJsonValue(json) ?: return null
        val sender = CoreParticipant(entry.sender.subject, entry.sender.role == ParticipantRoleType.EndUser, null, entry.sender.role)
        return CoreConversationEntry(entry.senderDisplayName, conversationId, sender, EntryPayload.MessagePayload(id, message), entry.entryType,
            entry.identifier, entry.transcriptedTimestamp, entry.clientTimestamp, ConversationEntryStatus.Sent)
    }

    /** UUIDs travel as their string form. */
    object UuidAdapter {
        @ToJson fun toJson(id: UUID): String = id.toString()

        @FromJson fun fromJson(id: String): UUID = UUID.fromString(id)
    }

    /** A participant travels as its subject, role (EndUser is this app's user; Agent where it names none), app and display name. */
    object ParticipantAdapter {
        @FromJson fun fromJson(reader: JsonReader): CoreParticipant {
            val json = reader.readJsonValue() as Map<*, *>
            val role = ParticipantRoleType.values().firstOrNull { it.name == json["role"] } ?: ParticipantRoleType.Agent
            return CoreParticipant(json["subject"] as String, role == ParticipantRoleType.EndUser, json["app"] as String?, role, null, json["displayName"] as String?)
        }
    }

    companion object {
        /** A message names its kind in messageType, a format its kind in formatType, an option and a title theirs. */
        val moshi: Moshi = Moshi.Builder().add(UuidAdapter).add(ParticipantAdapter)
            .add(PolymorphicJsonAdapterFactory.of(Message::class.java, "messageType")
                .withSubtype(Message.StaticContentMessage::class.java, "StaticContentMessage")
                .withSubtype(Message.ChoicesMessage::class.java, "ChoicesMessage")
                .withSubtype(Message.ChoicesResponseMessage::class.java, "ChoicesResponseMessage")
                .withSubtype(Message.FormResponseMessage::class.java, "FormResponseMessage"))
            .add(PolymorphicJsonAdapterFactory.of(StaticContentFormat::class.java, "formatType")
                .withSubtype(StaticContentFormat.TextFormat::class.java, "Text"))
            .add(PolymorphicJsonAdapterFactory.of(ChoicesFormat::class.java, "formatType")
                .withSubtype(ChoicesFormat.QuickRepliesFormat::class.java, "QuickReplies")
                .withSubtype(ChoicesFormat.DisplayableOptionsFormat::class.java, "DisplayableOptions"))
            .add(PolymorphicJsonAdapterFactory.of(ChoicesResponseFormat::class.java, "formatType")
                .withSubtype(ChoicesResponseFormat.ChoicesResponseSelectionsFormat::class.java, "Selections"))
            .add(PolymorphicJsonAdapterFactory.of(FormResponseFormat::class.java, "formatType")
                .withSubtype(FormResponseFormat.InputsFormResponseFormat::class.java, "Inputs"))
            .add(PolymorphicJsonAdapterFactory.of(OptionItem::class.java, "optionItemType")
                .withSubtype(OptionItem.TypedOptionItem.TitleOptionItem::class.java, "TitleOptionItem"))
            .add(PolymorphicJsonAdapterFactory.of(TitleItem::class.java, "titleItemType")
                .withSubtype(TitleItem.DefaultTitleItem::class.java, "DefaultTitleItem"))
            .add(KotlinJsonAdapterFactory()).build()
    }
}
