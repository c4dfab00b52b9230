package conversation.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import app.chat.EntryDispatchCoroutine
import app.chat.EntryPagingSource
import app.conversation.remote.SendTypingStarted
import app.conversation.send
import app.conversation.submitFormResponse
import app.conversation2.ConversationEntriesReference
import app.entry.ConversationEntryFactory
import app.factory.ConversationService
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingToken
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import app.conversation.ui.StreamingTextState
import com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest
import entries.TextFragmentHost
import entries.UiConfiguration
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The chat feed's state for the open conversation (ConversationScreen's view model): its entries in order with their status,
 * whether the other side is typing, and the message being typed; sending goes through the conversation's chat controller
 * (a failed message is sent again by retry), typing tells the other side once a message, the conversation's earlier
 * entries come through the tree's paging source (a page stored by the core client's event store, which hands each on),
 * each entry that the event store hands on updates the feed, and the other side's messages that the feed shows are
 * acknowledged as read, once.
 */
class ConversationViewModel(val coreClient: InternalCoreClient, @JvmField val configuration: UiConfiguration) : ViewModel() {

    /** The chat's view components, provided to the screens (ViewComponentsHost). */
    @JvmField val viewComponents = TextFragmentHost()

    /** An entry of the feed (the domain's entry, under the identifier of a streamed message for its tokens) with its status as it moves. */
    class FeedEntry internal constructor(val identifier: String, val entry: ConversationEntry, status: ConversationEntryStatus = entry.status,
                    internal val streaming: StreamingTextState? = null) {
        val fromUser get() = entry.sender.isLocal
        /** The streamed tokens of a message, by sequence number. */
        val tokens = sortedMapOf<Int, String>()
        var status by mutableStateOf(status)
        /** The user's response to the choices, once chosen (on the user's own form entry: the filled form that it sends). */
        var reply by mutableStateOf<Message?>(null)
        /** The message's static content (text, rich link, attachments, web view), if it is one. */
        val staticContent get() = (entry.payload as? EntryPayload.MessagePayload)?.content as? StaticContentFormat
    }

    val entries = mutableStateListOf<FeedEntry>()
    var typing by mutableStateOf(false)
    var input by mutableStateOf("")

    /** Whether the other side has been told that the user types the message in the field. */
    private var typingSent = false

    /** The other side's entries acknowledged as read. */
    private val acknowledged = mutableSetOf<String>()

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

    /** The conversation's earlier entries: the first page on the server, through the tree's paging source into the event store. */
    @OptIn(ExperimentalPagingApi::class)
    private suspend fun loadEarlier() {
        val service = try {
            coreClient.controller().serviceProvider as ConversationService
        } catch (e: Exception) {
            return
        }
        EntryPagingSource(service.conversationId, ConversationEntriesReference(service.repository.remote), EntryDispatchCoroutine(coreClient.store))
            .queryEntries(null, PAGE_SIZE, LoadType.REFRESH)
    }

    /** Sends what is typed as a text message; an empty message is not sent. */
    fun send() {
        val text = input.trim()
        if (text.isEmpty()) return
        input = ""
        typingSent = false
        add(Message.StaticContentMessage(UUID.randomUUID().toString(), content = StaticContentFormat.TextFormat(text)))
    }

    /** A message of the user's goes into the feed as the user's entry in the open conversation (once there is one), and out through the chat controller. */
    private fun add(message: Message) = viewModelScope.launch {
        val entry = guest(message) ?: return@launch
        entries.add(entry)
        deliver(entry)
    }

    /** The user's entry of the message in the open conversation, or null when no conversation opens. */
    private suspend fun guest(message: Message): FeedEntry? = try {
        FeedEntry(message.id, ConversationEntryFactory.createGuestEntry(message.id,
            (coreClient.controller().serviceProvider as ConversationService).conversationId, message))
    } catch (e: Exception) {
        null
    }

    /** Sends a message that failed again, under its identifier. */
    fun retry(entry: FeedEntry) {
        if (entry.status != ConversationEntryStatus.Error) return
        entry.status = ConversationEntryStatus.Sending
        viewModelScope.launch { if (entry.reply is Message.FormMessage) submit(entry) else deliver(entry) }
    }

    /** The user's entry goes out through the conversation's chat controller, with the deployment's configuration to check it against. */
    private suspend fun deliver(entry: FeedEntry) {
        entry.status = try {
            val sent = coreClient.controller().send(entry.entry to coreClient.remoteConfiguration)
            if (sent !is Result.Success) ConversationEntryStatus.Error
            else if (entry.status == ConversationEntryStatus.Sending) ConversationEntryStatus.Sent else entry.status
        } catch (e: Exception) {
            ConversationEntryStatus.Error
        }
    }

    /** The other side's message is shown: it is acknowledged as read, once (its status follows the acknowledgement). */
    fun shown(entry: FeedEntry) {
        if (entry.fromUser || entry.entry.payload !is EntryPayload.MessagePayload && entry.streaming == null
            || entry.status == ConversationEntryStatus.Read || !acknowledged.add(entry.identifier)) return
        viewModelScope.launch {
            try {
                coreClient.acknowledgeRead(entry.identifier)
            } catch (e: Exception) {
                acknowledged.remove(entry.identifier)
            }
        }
    }

    /** An entry of the open conversation (the event store's, read from the server once): the feed shows it in the order of its time. */
    private fun received(entry: ConversationEntry) {
        if (entry.conversationId != coreClient.conversationId) return
        when (val payload = entry.payload) {
            is EntryPayload.MessagePayload -> {
                val known = entries.firstOrNull { it.identifier == entry.identifier }
                if (known != null) {
                    if (known.status == ConversationEntryStatus.Sending) known.status = ConversationEntryStatus.Sent
                    // A streamed message's final message takes its place.
                    if (known.streaming != null) entries[entries.indexOf(known)] = FeedEntry(entry.identifier, entry)
                    return
                }
                if (entry.sender.isLocal && payload.content is FormResponseFormat) return // shown by submitForm once its send returns
                if (!entry.sender.isLocal) typing = false
                (payload.content as? FormFormat.InputsFormat)?.let { forms[entry.identifier] = payload.abstractMessage.id to it }
                insert(FeedEntry(entry.identifier, entry))
            }
            is EntryPayload.ParticipantChangedPayload, is EntryPayload.RoutingResultPayload ->
                if (entries.none { it.identifier == entry.identifier }) insert(FeedEntry(entry.identifier, entry))
            is EntryPayload.StreamingTokenPayload -> {
                val token = payload.streamingToken as? StreamingToken.MessageStreamingToken ?: return
                val target = token.targetMessageIdentifier
                val streamed = entries.firstOrNull { it.identifier == target }
                    ?: FeedEntry(target, entry, streaming = StreamingTextState(0)).also { entries.add(it); typing = false }
                streamed.tokens[token.sequenceNumber] = payload.text
                streamed.streaming?.setStreamingText(streamed.tokens.values.joinToString(""))
            }
            is EntryPayload.AcknowledgeDeliveryPayload -> acknowledge(payload.acknowledgedConversationEntryIdentifier, ConversationEntryStatus.Delivered)
            is EntryPayload.AcknowledgeReadPayload -> acknowledge(payload.acknowledgedConversationEntryIdentifier, ConversationEntryStatus.Read)
            else -> if (!entry.sender.isLocal) when (entry.entryType) {
                ConversationEntryType.TypingStartedIndicator -> typing = true
                ConversationEntryType.TypingStoppedIndicator -> typing = false
                else -> Unit
            }
        }
    }

    /** Before the first entry of a later time. */
    private fun insert(entry: FeedEntry) {
        val later = entries.indexOfFirst { it.entry.timestamp > entry.entry.timestamp }
        entries.add(if (later < 0) entries.size else later, entry)
    }

    /** An acknowledgement moves the status of the entry that it names forward. */
    private fun acknowledge(identifier: String, status: ConversationEntryStatus) {
        val named = entries.firstOrNull { it.identifier == identifier } ?: return
        if (named.status < status) named.status = status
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
        val message = Message.StaticContentMessage(UUID.randomUUID().toString(),
            content = StaticContentFormat.TextFormat(form.formTitle + ": " + values.joinToString(", ") { "${it.first} ${it.second}" }))
        viewModelScope.launch {
            val entry = guest(message) ?: return@launch
            entry.reply = Message.FormMessage(inReplyTo, content = form)
            entries.add(entry)
            submit(entry)
        }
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
        else entries[entries.indexOf(entry)] = FeedEntry(identifier, entry.entry, ConversationEntryStatus.Sent)
    }

    /** The user chooses an option of the other side's choices: the choice response is sent, once, as the user's message (through the chat controller). */
    fun choose(entry: FeedEntry, option: OptionItem) {
        if (entry.reply != null || option.title == null) return
        val reply = Message.ChoicesResponseMessage(UUID.randomUUID().toString(), (entry.entry.payload as EntryPayload.MessagePayload).abstractMessage.id,
            ChoicesResponseFormat.ChoicesResponseSelectionsFormat(listOf(option)))
        entry.reply = reply
        add(reply)
    }

    companion object {
        /** How many of the conversation's earlier entries the feed loads. */
        const val PAGE_SIZE = 50
    }
}
