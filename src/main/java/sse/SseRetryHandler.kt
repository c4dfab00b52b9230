/*
 * The retry rule of the chat's event stream, which app/events/LastEventCollector names and the tree does
 * not hold: a connection that fails with an I/O error is opened again (from the last event id) after a
 * second; any other error ends the collection.
 */
package sse

import app.endpoint.ServiceEndpoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class SseRetryHandler(
    private val connector: ServiceEndpoint,
    private val listener: Any?,
) : suspend (FlowCollector<SseEvent>, Throwable, Long) -> Boolean {

    override suspend fun invoke(collector: FlowCollector<SseEvent>, cause: Throwable, attempt: Long): Boolean {
        if (cause !is IOException) return false
        delay(1000)
        return true
    }
}
