/*
 * Streams the owner's last event over SSE through an unbounded buffer, retries failures via the
 * connector's retry handler, and passes each item to an EventHandler.
 */
package app.events

import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.retryWhen
import sse.SseEventSource
import sse.SseRetryHandler

class LastEventCollector(
    private val owner: EventStore2,
) {

    /**
     * Suspends until the flow completes, a retry is declined, or the calling coroutine is
     * cancelled.
     */
    suspend fun collectLastEvent() {
        val connector = owner.connector
        val producer = SseEventSource(owner::readLastEvent, connector, null)
        // -2 is the default buffered channel capacity; the result is then buffered without limit.
        val events = channelFlow(producer)
            .buffer(Int.MAX_VALUE)
        // Because retryWhen sits after the buffer, a retry resubscribes the whole upstream chain,
        // starting a fresh SseEventSource producer on the same connector.
        events.retryWhen(SseRetryHandler(connector, null))
            .cancellable()
            .collect(EventHandler(owner, 6))
    }
}
