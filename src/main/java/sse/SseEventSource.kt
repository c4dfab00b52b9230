/*
 * The chat's server-sent events source, which app/events/LastEventCollector names and the tree does not
 * hold: the producer of a channel flow that opens the messaging server's event stream from the last
 * event id through the endpoint (OkHttp's okhttp-sse) and sends each event on. The flow ends when the
 * server closes the stream and fails with the connection's error.
 */
package sse

import app.endpoint.ServiceEndpoint
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import java.io.IOException

class SseEvent(val id: String?, val type: String?, val data: String)

class SseEventSource(
    private val lastEventId: () -> String?,
    private val connector: ServiceEndpoint,
    private val listener: EventSourceListener?,
) : suspend (ProducerScope<SseEvent>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<SseEvent>) {
        val source = connector.events(lastEventId(), object : EventSourceListener() {
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                scope.trySendBlocking(SseEvent(id, type, data))
            }

            override fun onClosed(eventSource: EventSource) {
                scope.channel.close()
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                scope.channel.close(t ?: IOException("HTTP ${response?.code} on the event stream"))
            }
        })
        scope.awaitClose { source.cancel() }
    }
}
