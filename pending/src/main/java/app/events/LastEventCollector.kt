package app.events

import I2.EventHandler
import I2.RetryFlow
import U7.buffer
import U7.c_2
import U7.cancellable
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import sse.SseEventSource
import sse.SseRetryHandler

class LastEventCollector(
    private val owner: EventStore2,
) {

    /**
     * Suspends the caller until event collection ends.
     */
    suspend fun collectLastEvent() {
        // Read once so the event source and the retry handler share the same connector.
        val connector = owner.connector
        val producer = SseEventSource(owner::readLastEvent, connector, null)
        // -2 is the default buffered channel capacity; the result is then buffered without limit.
        val events = c_2(producer, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
            .buffer(Int.MAX_VALUE)
        RetryFlow(2, events, SseRetryHandler(connector, null))
            .cancellable()
            .collect(EventHandler(owner, 6))
    }
}
