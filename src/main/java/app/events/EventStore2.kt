package app.events

import app.conversation.remote.ConversationRepository
import app.conversation.remote.DeliverAcknowledgementsLauncher
import app.conversation.converters.MessageConverters
import app.conversation.model.DatabaseMessage
import app.endpoint.ServiceEndpoint
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.AcknowledgementEntry
import coreevents.EntryEvent
import coreevents.SdkEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject
import androidx.room.withTransaction
import java.util.logging.Level
import java.util.logging.Logger
import records.EntryRecord
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus as EntryStatus
import records.ParticipantData
import sse.SseEvent
import java.util.UUID

/**
 * The chat's event store (app.factory.ServiceFactory builds it; LastEventCollector reads the server's
 * event stream for it through `connector`, from `readLastEvent`): each message that comes from the
 * other side is acknowledged as delivered (DeliverAcknowledgementsLauncher) and handed on as an entry
 * event on the core event flow; every entry goes on entries too (the chat's screens). Each message, the
 * user's and the other side's, is stored in the chat's database with its sender (its status Sent), and
 * each acknowledgement moves the status of the message it names (Delivered, Read).
 */
class EventStore2(
    private val repository: ConversationRepository,
    val connector: ServiceEndpoint,
    private val coreEventFlow: MutableSharedFlow<SdkEvent>,
    private var lastEventId: String?,
    private val entries: MutableSharedFlow<JSONObject>? = null,
    private val database: CoreDatabase? = null,
) {
    fun readLastEvent(): String? = lastEventId

    suspend fun onEvent(event: SseEvent) {
        lastEventId = event.id ?: lastEventId
        val entry = JSONObject(event.data).getJSONObject("conversationEntry")
        entries?.emit(entry)
        database?.let { store(it, entry) }
        if (event.type != ConversationEntryType.Message.name || entry.optJSONObject("sender")?.optString("role") == "EndUser") return
        repository.pendingAcknowledgements.add(AcknowledgementEntry(UUID.fromString(entry.getString("conversationId")),
            UUID.randomUUID().toString(), entry.getString("identifier"), System.currentTimeMillis(), "DeliveryAcknowledgement"))
        DeliverAcknowledgementsLauncher(repository).launch()
        coreEventFlow.emit(EntryEvent(EntryEvent.Entry(ConversationEntryType.Message, ConversationEntryStatus.Delivered)))
    }

    private suspend fun store(database: CoreDatabase, entry: JSONObject) {
        val payload = entry.getJSONObject("entryPayload")
        when (entry.getString("entryType")) {
            "DeliveryAcknowledgement", "ReadAcknowledgement" -> database.conversationEntryDao().updateStatus(
                payload.getString("acknowledgedConversationEntryIdentifier"),
                (if (entry.getString("entryType") == "ReadAcknowledgement") EntryStatus.Read else EntryStatus.Delivered).ordinal)
            ConversationEntryType.Message.name -> try {
                database.withTransaction { storeMessage(database, entry, payload) }
            } catch (e: Exception) {
                // As the repository's saveEntry: an entry that can't be stored leaves none of its rows, and is only logged.
                Logger.getLogger("EventStore2").log(Level.WARNING, "Failed to save entry", e)
            }
        }
    }

    private suspend fun storeMessage(database: CoreDatabase, entry: JSONObject, payload: JSONObject) {
        val entryId = payload.getString("id")
        val sender = entry.getJSONObject("sender")
        val displayName = entry.optString("senderDisplayName", sender.getString("subject"))
        database.conversationEntryDao().insertEntry(EntryRecord(displayName, UUID.fromString(entry.getString("conversationId")),
            entry.getString("identifier"), ConversationEntryType.Message, entry.optLong("transcriptedTimestamp"),
            entry.optLong("clientTimestamp"), EntryStatus.Sent, null, entryId, false))
        val role = sender.optString("role", null)
        database.participantDao().insertSender(entryId, ParticipantData(sender.getString("subject"), role == "EndUser", sender.optString("app", null),
            role, null, displayName))
        val message = payload.getJSONObject("abstractMessage")
        val content = message.getJSONObject("staticContent")
        database.messageDao().insert(DatabaseMessage(entryId, Message.ConversationEntryMessageType.valueOf(message.getString("messageType")),
            MessageConverters.toFormatType(content.getString("formatType")), content.optString("text", null),
            message.optString("inReplyToMessageId", null), null, message.optString("id", entryId), null))
    }
}
