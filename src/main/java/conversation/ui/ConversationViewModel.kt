package conversation.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.conversation.model.SortDirection
import app.conversation.remote.SendTypingStarted
import app.conversation.send
import app.conversation.submitFormResponse
import app.entry.ConversationEntryFactory
import app.factory.ConversationService
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.Citation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationLink
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReference
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import android.net.Uri
import app.chat.ui2.RoutingFailureData
import app.conversation.ui.StreamingTextState
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import entries.TextFragmentHost
import entries.UiConfiguration
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

/**
 * The chat feed's state for one conversation (ConversationScreen's view model): its entries in order with
 * their status, whether the other side is typing, and the message being typed; sending goes through the
 * conversation's chat controller (a failed message is sent again by retry), typing tells the other side once a
 * message, the conversation's earlier messages on the server come first, each entry of its event stream updates
 * the feed, and the other side's messages that the feed shows are acknowledged as read.
 */
class ConversationViewModel(val coreClient: InternalCoreClient, @JvmField val configuration: UiConfiguration) : ViewModel() {

    /** The chat's view components, provided to the screens (ViewComponentsHost). */
    @JvmField val viewComponents = TextFragmentHost()

    class FeedEntry internal constructor(val identifier: String, val fromUser: Boolean, val sender: String, val text: String, status: ConversationEntryStatus,
                    val timestamp: Long = System.currentTimeMillis(), val choices: ChoicesFormat? = null, val messageId: String = identifier,
                    val event: Any? = null, val citations: CitationContent? = null, val staticContent: StaticContentFormat? = null,
                    internal val streaming: StreamingTextState? = null) {
        /** The streamed tokens of a message, by sequence number. */
        val tokens = sortedMapOf<Int, String>()
        var status by mutableStateOf(status)
        /** The user's response to the choices, once chosen (on the user's own entry: what it sends, a choice response or the filled form of a form response). */
        var reply by mutableStateOf<Message?>(null)
    }

    val entries = mutableStateListOf<FeedEntry>()
    var typing by mutableStateOf(false)
    var input by mutableStateOf("")

    /** Whether the other side has been told that the user types the message in the field. */
    private var typingSent = false

    init {
        viewModelScope.launch { coreClient.entries.collect { received(it) } }
        viewModelScope.launch { loadEarlier() }
    }

    /** The user types: the first change of a message tells the other side that the user types (SendTypingStarted). */
    fun typed(text: String) {
        input = text
        if (text.isEmpty() || typingSent) return
        typingSent = true
        viewModelScope.launch {
            try {
                val service = coreClient.controller().serviceProvider as ConversationService
                SendTypingStarted(TypingStartedIndicatorRequest(service.conversationId), service.repository.remote).send()
            } catch (e: Exception) {
                typingSent = false
            }
        }
    }

    /** The conversation's earlier messages (its first page of entries on the server) come first in the feed. */
    private suspend fun loadEarlier() {
        val service = try {
            coreClient.controller().serviceProvider as ConversationService
        } catch (e: Exception) {
            return
        }
        val page = service.repository.remote.getConversationEntries(service.conversationId, PAGE_SIZE, null, SortDirection.Ascending)
        val earlier = ((page as? Result.Success)?.data ?: return).filter { entry -> entries.none { it.identifier == entry.identifier } }
        entries.addAll(0, earlier.map {
            val text = ((it.payload as EntryPayload.MessagePayload).abstractMessage.content as? StaticContentFormat.TextFormat)?.text ?: ""
            FeedEntry(it.identifier, it.sender.isLocal, it.senderDisplayName ?: "", text,
                if (it.sender.isLocal) ConversationEntryStatus.Sent else ConversationEntryStatus.Delivered)
        })
    }

    /** Sends what is typed as a text message; an empty message is not sent. */
    fun send() {
        val text = input.trim()
        if (text.isEmpty()) return
        input = ""
        typingSent = false
        val entry = FeedEntry(UUID.randomUUID().toString(), true, "", text, ConversationEntryStatus.Sending)
        entries.add(entry)
        viewModelScope.launch { deliver(entry) }
    }

    /** Sends a message that failed again, under its identifier. */
    fun retry(entry: FeedEntry) {
        if (entry.status != ConversationEntryStatus.Error) return
        entry.status = ConversationEntryStatus.Sending
        viewModelScope.launch { if (entry.reply is Message.FormMessage) submit(entry) else deliver(entry) }
    }

    /** The user's message goes out as an entry of the user's through the conversation's chat controller. */
    private suspend fun deliver(entry: FeedEntry) {
        entry.status = try {
            val controller = coreClient.controller()
            val message = entry.reply ?: Message.StaticContentMessage(entry.identifier, content = StaticContentFormat.TextFormat(entry.text))
            val sent = controller.send(ConversationEntryFactory.createGuestEntry(entry.identifier,
                (controller.serviceProvider as ConversationService).conversationId, message) to null)
            if (sent !is Result.Success) ConversationEntryStatus.Error
            else if (entry.status == ConversationEntryStatus.Sending) ConversationEntryStatus.Sent else entry.status
        } catch (e: Exception) {
            ConversationEntryStatus.Error
        }
    }

    /** The other side's message is shown: it is acknowledged as read, once. */
    fun shown(entry: FeedEntry) {
        if (entry.fromUser || entry.status == ConversationEntryStatus.Read) return
        entry.status = ConversationEntryStatus.Read
        viewModelScope.launch {
            try {
                coreClient.acknowledgeRead(entry.identifier)
            } catch (e: Exception) {
                entry.status = ConversationEntryStatus.Delivered
            }
        }
    }

    private fun received(entry: JSONObject) {
        val payload = entry.optJSONObject("entryPayload") ?: JSONObject()
        val fromUser = entry.optJSONObject("sender")?.optString("role") == "EndUser"
        when (entry.optString("entryType")) {
            "Message" -> {
                val identifier = entry.optString("identifier")
                val known = entries.firstOrNull { it.identifier == identifier }
                val message = payload.optJSONObject("abstractMessage") ?: JSONObject()
                val choices = choices(identifier, message.optJSONObject("choices"))
                val text = message.optJSONObject("staticContent")?.optString("text") ?: message.optJSONObject("choices")?.optString("text") ?: ""
                if (known != null) {
                    if (known.status == ConversationEntryStatus.Sending) known.status = ConversationEntryStatus.Sent
                    // A streamed message's final message takes its place.
                    if (known.streaming != null) entries[entries.indexOf(known)] = FeedEntry(identifier, fromUser, entry.optString("senderDisplayName"), text,
                        known.status, known.timestamp, messageId = message.optString("id", identifier))
                    return
                }
                if (fromUser && message.has("formResponse")) return // shown by submitForm once its send returns
                if (!fromUser) typing = false
                message.optJSONObject("form")?.let { forms[identifier] = message.optString("id", identifier) to FormFormat.InputsFormat.fromJson(it) }
                entries.add(FeedEntry(identifier, fromUser, entry.optString("senderDisplayName"), text,
                    if (fromUser) ConversationEntryStatus.Sent else ConversationEntryStatus.Delivered, entry.optLong("clientTimestamp"),
                    choices, message.optString("id", identifier), citations = citations(message.optJSONObject("staticContent")?.optJSONObject("citationContent")),
                    staticContent = staticContent(message.optJSONObject("staticContent"))))
            }
            "ParticipantChanged" -> payload.optJSONArray("entries")?.let { changes ->
                for (i in 0 until changes.length()) {
                    val participant = changes.getJSONObject(i).optJSONObject("participant") ?: JSONObject()
                    val change = ParticipantChange(participant.optString("displayName", participant.optString("subject")),
                        enumOr(participant.optString("role"), ParticipantRoleType.Agent),
                        enumOr(changes.getJSONObject(i).optString("operation"), ParticipantChangedOperation.Unknown))
                    entries.add(FeedEntry("${entry.optString("identifier")}/$i", false, "", "", ConversationEntryStatus.Read, event = change))
                }
            }
            "RoutingResult" -> entries.add(FeedEntry(entry.optString("identifier"), false, "", "", ConversationEntryStatus.Read,
                event = RoutingFailure(enumOr(payload.optString("failureType"), RoutingFailureType.Unknown), RoutingFailureData(payload.optString("description")))))
            "StreamingToken" -> payload.optJSONObject("streamingToken")?.let { token ->
                val target = token.optString("entryId")
                val streamed = entries.firstOrNull { it.identifier == target }
                    ?: FeedEntry(target, fromUser, entry.optString("senderDisplayName"), "", ConversationEntryStatus.Delivered,
                        entry.optLong("clientTimestamp"), streaming = StreamingTextState(0)).also { entries.add(it); typing = false }
                streamed.tokens[token.optInt("sequenceNumber")] = token.optString("text")
                streamed.streaming?.setStreamingText(streamed.tokens.values.joinToString(""))
            }
            "TypingStartedIndicator" -> if (!fromUser) typing = true
            "TypingStoppedIndicator" -> if (!fromUser) typing = false
            "DeliveryAcknowledgement", "ReadAcknowledgement" -> {
                val acknowledged = entries.firstOrNull { it.identifier == payload.optString("acknowledgedConversationEntryIdentifier") }
                if (acknowledged != null && acknowledged.status != ConversationEntryStatus.Read) {
                    acknowledged.status = if (entry.optString("entryType") == "ReadAcknowledgement") ConversationEntryStatus.Read
                        else ConversationEntryStatus.Delivered
                }
            }
        }
    }

    /** The other side's form messages (the message's id and its form) by entry, and the one whose form the user has open (ChatFeedDestination.Form). */
    val forms = mutableStateMapOf<String, Pair<String, FormFormat.InputsFormat>>()
    var openForm by mutableStateOf<String?>(null)

    /**
     * The open form is submitted: its response (each input's value) goes out through the chat controller (the tree's
     * submitFormResponse) and shows in the feed as the user's entry, under the sent entry's identifier once it is sent.
     */
    fun submitForm() {
        val (inReplyTo, form) = forms[openForm ?: return] ?: return
        openForm = null
        val values = form.sections.filterIsInstance<InputSection.SingleInputSection>().map { it.input.label.title to it.input.responseValue.orEmpty() }
        val entry = FeedEntry(UUID.randomUUID().toString(), true, "", form.formTitle + ": " + values.joinToString(", ") { "${it.first} ${it.second}" },
            ConversationEntryStatus.Sending)
        entry.reply = Message.FormMessage(inReplyTo, content = form)
        entries.add(entry)
        viewModelScope.launch { submit(entry) }
    }

    /** The user's entry's form response (its reply: the filled form) goes out through the chat controller. */
    private suspend fun submit(entry: FeedEntry) {
        val sent = try {
            coreClient.controller().submitFormResponse(entry.reply as Message.FormMessage)
        } catch (e: Exception) {
            Result.Error(e)
        }
        val identifier = ((sent as? Result.Success)?.data as? ConversationEntry)?.identifier
        if (identifier == null) entry.status = ConversationEntryStatus.Error
        else entries[entries.indexOf(entry)] = FeedEntry(identifier, true, "", entry.text, ConversationEntryStatus.Sent)
    }

    /** The user chooses an option of the other side's choices: the choice response is sent, once, as the user's message (through the chat controller, as a text). */
    fun choose(entry: FeedEntry, option: OptionItem) {
        val title = (option as? OptionItem.TypedOptionItem.TitleOptionItem)?.titleItem?.title
        if (entry.reply != null || title == null) return
        val reply = Message.ChoicesResponseMessage(UUID.randomUUID().toString(), entry.messageId,
            ChoicesResponseFormat.ChoicesResponseSelectionsFormat(listOf(option)))
        entry.reply = reply
        val sent = FeedEntry(reply.id, true, "", title, ConversationEntryStatus.Sending)
        sent.reply = reply
        entries.add(sent)
        viewModelScope.launch { deliver(sent) }
    }

    /** A choices message's format (formatType QuickReplies, DisplayableOptions or Carousel, with its images) with its options, each a title option. */
    private fun choices(identifier: String, choices: JSONObject?): ChoicesFormat? {
        val items = choices?.optJSONArray("optionItems") ?: return null
        val options = (0 until items.length()).map { items.getJSONObject(it) }.map {
            OptionItem.TypedOptionItem.TitleOptionItem(it.optString("optionId"), identifier,
                TitleItem.DefaultTitleItem(it.optJSONObject("titleItem")?.optString("title") ?: ""))
        }
        return when (choices.optString("formatType")) {
            "QuickReplies" -> ChoicesFormat.QuickRepliesFormat(options, choices.optString("text"))
            "DisplayableOptions" -> ChoicesFormat.DisplayableOptionsFormat(options, choices.optString("text"))
            "Carousel" -> ChoicesFormat.CarouselFormat(options, choices.optJSONArray("images")?.let { images ->
                (0 until images.length()).map { images.getJSONObject(it) }.map {
                    FileAsset.ImageAsset.CarouselImage(it.text("url"), it.text("title"), it.text("description"), it.text("name"), it.text("mimeType"))
                }
            } ?: emptyList())
            else -> null
        }
    }

    /** A participant who joined or left (ParticipantChanged), and a routing result (RoutingResult), as the feed draws them. */
    class ParticipantChange(val name: String, val role: ParticipantRoleType, val operation: ParticipantChangedOperation)
    class RoutingFailure(val failureType: RoutingFailureType, val data: RoutingFailureData)

    private inline fun <reified T : Enum<T>> enumOr(name: String, other: T): T = enumValues<T>().firstOrNull { it.name == name } ?: other

    /** A text's citations: each cited reference a link (its uri and label). */
    private fun citations(content: JSONObject?): CitationContent? {
        val citations = content?.optJSONArray("citations") ?: return null
        return CitationContent((0 until citations.length()).map { citations.getJSONObject(it).optJSONObject("citedReference") ?: JSONObject() }.map {
            Citation(CitedReference.LinkCitedReference(CitationLink(it.optJSONObject("link")?.optString("uri")?.let(Uri::parse)),
                it.optString("label").ifEmpty { null }))
        })
    }

    /** A rich link, attachments or a web view (survey) link, by formatType; a text is drawn as text. */
    private fun staticContent(content: JSONObject?): StaticContentFormat? = when (content?.optString("formatType")) {
        "RichLink" -> content.optJSONObject("linkItem")?.let {
            StaticContentFormat.RichLinkFormat(null, LinkItem(it.optString("uri"), title(it)), content.optString("text"))
        }
        "Attachments" -> content.optJSONArray("attachments")?.let { files ->
            StaticContentFormat.AttachmentsFormat(content.optString("text"), (0 until files.length()).map { files.getJSONObject(it) }.map {
                val type = it.text("mimeType").orEmpty()
                if (type.startsWith("image/")) FileAsset.ImageAsset(it.text("url"), it.text("title"), it.text("description"), it.text("name"), type)
                else if (type == "application/pdf") FileAsset.PdfAsset(it.text("url"), it.text("title"), it.text("description"), it.text("name"), type)
                else FileAsset.UnknownAsset(it.text("url"), it.text("title"), it.text("description"), it.text("name"), type)
            })
        }
        "WebView" -> StaticContentFormat.WebViewFormat(content.optString("surveyId"), title(content), emptyList(), content.optString("uri"))
        else -> null
    }

    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name)

    private fun title(item: JSONObject) = TitleItem.DefaultTitleItem(item.optJSONObject("titleItem")?.optString("title") ?: "")

    companion object {
        /** How many of the conversation's earlier entries the feed loads. */
        const val PAGE_SIZE = 50
    }
}
