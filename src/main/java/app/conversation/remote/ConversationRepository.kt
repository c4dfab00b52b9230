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
import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReference
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenMessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import org.json.JSONObject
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
import kotlin.coroutines.cancellation.CancellationException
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
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }

    /** A page of the conversation's entries from the server: limit entries from the anchor in the direction. */
    suspend fun getConversationEntries(conversationId: UUID, limit: Int, anchorEntryId: Long?, direction: SortDirection) =
        withContext(dispatcher) { FetchConversationEntries(this@ConversationRepository, conversationId, limit, anchorEntryId, direction).fetch() }

    /**
     * An entry as the server gives it (a page's, or the event stream's) as the domain's entry, its payload read by the
     * payload's Moshi adapters (a message's abstract message by its kind; a kind without a payload of its own, such as
     * typing, as unknown): sent, as the server holds it.
     */
    fun deserializeEntry(conversationId: UUID, entry: ConversationEntryResponse): CoreConversationEntry? {
        // A message that names no id of its own has its payload's.
        val id = entry.entryPayload["id"] as? String ?: entry.identifier
        val payload = if (entry.entryType == ConversationEntryType.Message) {
            val json = mapOf("id" to id) + (entry.entryPayload["abstractMessage"] as? Map<*, *> ?: return null).mapKeys { it.key as String }
            EntryPayload.MessagePayload(id, moshi.adapter(Message::class.java).fromJsonValue(json) ?: return null)
        } else {
            PAYLOADS[entry.entryType]?.let { moshi.adapter(it).fromJsonValue(entry.entryPayload + ("id" to id)) } ?: EntryPayload.UnknownEntryPayload(id)
        }
        return CoreConversationEntry(entry.senderDisplayName, conversationId, entry.sender, payload, entry.entryType,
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

    /**
     * The formats' parts whose JSON names no kind or has another shape: an option (a title option) and a title (a default one) where the
     * server's JSON names none (written with their kinds), a file by its MIME type, a citation's link as an address, a citation's reference
     * as a link, a streamed token as its text, a form by its reader (InputsFormat.fromJson; the app sends no form).
     */
    object FormatAdapter {
        @FromJson fun optionItem(option: Map<String, Any?>): OptionItem = OptionItem.TypedOptionItem.TitleOptionItem(option["optionId"] as String,
            option["parentEntryId"] as? String ?: "", titleItem(option["titleItem"] as Map<*, *>))

        @FromJson fun titleItem(title: Map<*, *>): TitleItem = TitleItem.DefaultTitleItem(title["title"] as String)

        @FromJson fun fileAsset(file: Map<String, String?>): FileAsset {
            val type = file["mimeType"].orEmpty()
            return if (type.startsWith("image/")) FileAsset.ImageAsset(file["url"], file["title"], file["description"], file["name"], type)
            else if (type == "application/pdf") FileAsset.PdfAsset(file["url"], file["title"], file["description"], file["name"], type)
            else FileAsset.UnknownAsset(file["url"], file["title"], file["description"], file["name"], type)
        }

        @ToJson fun fileAsset(file: FileAsset): Map<String, String?> =
            mapOf("url" to file.url, "title" to file.title, "description" to file.description, "name" to file.name, "mimeType" to file.mimeType)

        @FromJson fun uri(uri: String): Uri = Uri.parse(uri)

        @ToJson fun uri(uri: Uri): String = uri.toString()

        @FromJson fun citedReference(reference: CitedReference.LinkCitedReference): CitedReference = reference

        @ToJson fun citedReference(reference: CitedReference): CitedReference.LinkCitedReference = reference as CitedReference.LinkCitedReference

        @FromJson fun streamingToken(token: Map<String, Any?>): StreamingToken = StreamingToken.MessageStreamingToken((token["sequenceNumber"] as Number).toInt(),
            (token["timestamp"] as? Number)?.toLong() ?: 0, token["entryId"] as String, 0, "", StreamingTokenMessageFormat.StreamingTextFormat(token["text"] as String))

        @ToJson fun streamingToken(token: StreamingToken): Map<String, Any?> = (token as StreamingToken.MessageStreamingToken).let {
            mapOf("sequenceNumber" to it.sequenceNumber, "timestamp" to it.timestamp, "entryId" to it.targetMessageIdentifier,
                "text" to (it.token as StreamingTokenMessageFormat.StreamingTextFormat).text)
        }

        @FromJson fun form(form: Map<String, Any?>): FormFormat = FormFormat.InputsFormat.fromJson(JSONObject(form))

        @ToJson fun form(@Suppress("UNUSED_PARAMETER") form: FormFormat): Map<String, Any?> = throw UnsupportedOperationException("The app sends no form")
    }

    companion object {
        /** The payload of each kind of entry but a message (whose abstract message names its kind). */
        private val PAYLOADS = mapOf(ConversationEntryType.ParticipantChanged to EntryPayload.ParticipantChangedPayload::class.java,
            ConversationEntryType.DeliveryAcknowledgement to EntryPayload.AcknowledgeDeliveryPayload::class.java,
            ConversationEntryType.ReadAcknowledgement to EntryPayload.AcknowledgeReadPayload::class.java,
            ConversationEntryType.ProgressIndicator to EntryPayload.ProgressIndicatorPayload::class.java,
            ConversationEntryType.RoutingResult to EntryPayload.RoutingResultPayload::class.java,
            ConversationEntryType.RoutingWorkResult to EntryPayload.RoutingWorkResultPayload::class.java,
            ConversationEntryType.StreamingToken to EntryPayload.StreamingTokenPayload::class.java)

        /** A message names its kind in messageType, a format its kind in formatType, an option and a title theirs. */
        val moshi: Moshi = Moshi.Builder().add(UuidAdapter).add(ParticipantAdapter).add(FormatAdapter)
            .add(PolymorphicJsonAdapterFactory.of(Message::class.java, "messageType")
                .withSubtype(Message.StaticContentMessage::class.java, "StaticContentMessage")
                .withSubtype(Message.ChoicesMessage::class.java, "ChoicesMessage")
                .withSubtype(Message.ChoicesResponseMessage::class.java, "ChoicesResponseMessage")
                .withSubtype(Message.FormMessage::class.java, "FormMessage")
                .withSubtype(Message.FormResponseMessage::class.java, "FormResponseMessage"))
            .add(PolymorphicJsonAdapterFactory.of(StaticContentFormat::class.java, "formatType")
                .withSubtype(StaticContentFormat.TextFormat::class.java, "Text")
                .withSubtype(StaticContentFormat.RichLinkFormat::class.java, "RichLink")
                .withSubtype(StaticContentFormat.AttachmentsFormat::class.java, "Attachments")
                .withSubtype(StaticContentFormat.WebViewFormat::class.java, "WebView"))
            .add(PolymorphicJsonAdapterFactory.of(ChoicesFormat::class.java, "formatType")
                .withSubtype(ChoicesFormat.QuickRepliesFormat::class.java, "QuickReplies")
                .withSubtype(ChoicesFormat.DisplayableOptionsFormat::class.java, "DisplayableOptions")
                .withSubtype(ChoicesFormat.CarouselFormat::class.java, "Carousel"))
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
