package I2

import app.events.EventStore2
import kotlinx.coroutines.flow.FlowCollector
import sse.SseEvent

/**
 * The collector of the chat's event stream (app/events/LastEventCollector collects into it, kind 6):
 * each event goes to the event store.
 */
class EventHandler(private val owner: EventStore2, private val kind: Int) : FlowCollector<SseEvent> {

    override suspend fun emit(value: SseEvent) = owner.onEvent(value)
}
