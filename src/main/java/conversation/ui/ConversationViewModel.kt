package conversation.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.conversation.model.SortDirection
import app.conversation.remote.SendTypingStarted
import app.conversation.send
import app.entry.ConversationEntryFactory
import app.factory.ConversationService
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.remote.internal.dto.request.TypingStartedIndicatorRequest
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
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

    class FeedEntry(val identifier: String, val fromUser: Boolean, val sender: String, val text: String, status: ConversationEntryStatus) {
        var status by mutableStateOf(status)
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
        viewModelScope.launch { deliver(entry) }
    }

    /** The user's message goes out as an entry of the user's through the conversation's chat controller. */
    private suspend fun deliver(entry: FeedEntry) {
        entry.status = try {
            val controller = coreClient.controller()
            val message = Message.StaticContentMessage(entry.identifier, content = StaticContentFormat.TextFormat(entry.text))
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
                if (known != null) {
                    if (known.status == ConversationEntryStatus.Sending) known.status = ConversationEntryStatus.Sent
                    return
                }
                val text = payload.optJSONObject("abstractMessage")?.optJSONObject("staticContent")?.optString("text") ?: ""
                if (!fromUser) typing = false
                entries.add(FeedEntry(identifier, fromUser, entry.optString("senderDisplayName"), text,
                    if (fromUser) ConversationEntryStatus.Sent else ConversationEntryStatus.Delivered))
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

    companion object {
        /** How many of the conversation's earlier entries the feed loads. */
        const val PAGE_SIZE = 50
    }
}
