package app.events

import app.conversation.remote.ConversationRepository
import app.conversation.remote.DeliverAcknowledgementsLauncher
import app.endpoint.ServiceEndpoint
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.remote.internal.dto.request.acknowledgement.AcknowledgementEntry
import coreevents.EntryEvent
import coreevents.SdkEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject
import sse.SseEvent
import java.util.UUID

/**
 * The chat's event store (app.factory.ServiceFactory builds it; LastEventCollector reads the server's
 * event stream for it through `connector`, from `readLastEvent`): each message that comes from the
 * other side is acknowledged as delivered (DeliverAcknowledgementsLauncher) and handed on as an entry
 * event on the core event flow; every entry goes on entries too (the chat's screens).
 */
class EventStore2(
    private val repository: ConversationRepository,
    val connector: ServiceEndpoint,
    private val coreEventFlow: MutableSharedFlow<SdkEvent>,
    private var lastEventId: String?,
    private val entries: MutableSharedFlow<JSONObject>? = null,
) {
    fun readLastEvent(): String? = lastEventId

    suspend fun onEvent(event: SseEvent) {
        lastEventId = event.id ?: lastEventId
        val entry = JSONObject(event.data).getJSONObject("conversationEntry")
        entries?.emit(entry)
        if (event.type != ConversationEntryType.Message.name || entry.optJSONObject("sender")?.optString("role") == "EndUser") return
        repository.pendingAcknowledgements.add(AcknowledgementEntry(UUID.fromString(entry.getString("conversationId")),
            UUID.randomUUID().toString(), entry.getString("identifier"), System.currentTimeMillis(), "DeliveryAcknowledgement"))
        DeliverAcknowledgementsLauncher(repository).launch()
        coreEventFlow.emit(EntryEvent(EntryEvent.Entry(ConversationEntryType.Message, ConversationEntryStatus.Delivered)))
    }
}
