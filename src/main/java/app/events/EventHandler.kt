package app.events

import kotlinx.coroutines.flow.FlowCollector
import sse.SseEvent

/**
 * The collector of the chat's event stream (app/events/LastEventCollector collects into it, kind 6):
 * each event goes to the event store. The kind is R8's number of the merged collector's case; the tree's
 * only caller passes 6, the event store's case, and no file names another, so this class holds that one.
 */
class EventHandler(private val owner: EventStore2, private val kind: Int) : FlowCollector<SseEvent> {

    override suspend fun emit(value: SseEvent) = owner.onEvent(value)
}
