package conversation.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.core.internal.InternalCoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryStatus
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
 * core client, each entry of its event stream updates the feed, and the other side's messages that the feed
 * shows are acknowledged as read.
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

    init {
        viewModelScope.launch { coreClient.entries.collect { received(it) } }
    }

    /** Sends what is typed as a text message; an empty message is not sent. */
    fun send() {
        val text = input.trim()
        if (text.isEmpty()) return
        input = ""
        val entry = FeedEntry(UUID.randomUUID().toString(), true, "", text, ConversationEntryStatus.Sending)
        entries.add(entry)
        viewModelScope.launch {
            entry.status = try {
                coreClient.sendMessage(entry.identifier, text)
                if (entry.status == ConversationEntryStatus.Sending) ConversationEntryStatus.Sent else entry.status
            } catch (e: Exception) {
                ConversationEntryStatus.Error
            }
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
                payload.optJSONObject("abstractMessage")?.let { m -> m.optJSONObject("form")?.let { forms[identifier] = m.optString("id", identifier) to FormFormat.InputsFormat.fromJson(it) } }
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

    /** The other side's form messages (the message's id and its form) by entry, and the one whose form the user has open (ChatFeedDestination.Form). */
    val forms = mutableStateMapOf<String, Pair<String, FormFormat.InputsFormat>>()
    var openForm by mutableStateOf<String?>(null)

    /** The open form is submitted: its response (each input's value) is sent as the user's message and shows in the feed. */
    fun submitForm() {
        val (inReplyTo, form) = forms[openForm ?: return] ?: return
        openForm = null
        val values = form.sections.filterIsInstance<InputSection.SingleInputSection>().map { it.input.label.title to it.input.responseValue.orEmpty() }
        val entry = FeedEntry(UUID.randomUUID().toString(), true, "", form.formTitle + ": " + values.joinToString(", ") { "${it.first} ${it.second}" },
            ConversationEntryStatus.Sending)
        entries.add(entry)
        viewModelScope.launch {
            entry.status = try {
                coreClient.sendFormResponse(entry.identifier, inReplyTo, form)
                if (entry.status == ConversationEntryStatus.Sending) ConversationEntryStatus.Sent else entry.status
            } catch (e: Exception) {
                ConversationEntryStatus.Error
            }
        }
    }
}
