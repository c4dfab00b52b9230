package app.endpoint

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import java.net.URL

/**
 * The messaging server's event stream endpoint (app.factory.ServiceFactory builds it from the service
 * API URL, the organization id and the authorization service): `iamessage/v1/events` with the access
 * token and the last event id that the app has seen.
 */
class ServiceEndpoint(
    val serviceAPI: URL,
    val organizationId: String,
    val authorizationService: () -> String?,
) {
    private val factory = EventSources.createFactory(OkHttpClient())

    fun events(lastEventId: String?, listener: EventSourceListener): EventSource {
        val request = Request.Builder().url(URL(serviceAPI, "iamessage/v1/events"))
            .header("Authorization", "Bearer ${authorizationService()}").header("Accept", "text/event-stream")
            .apply { lastEventId?.let { header("Last-Event-ID", it) } }.build()
        return factory.newEventSource(request, listener)
    }
}
