/*
 * Before each matching request, blocks to register device capabilities on the repository's
 * dispatcher. It then sends the request unchanged.
 */
package app.conversation.interceptor

import app.conversation.network.ConditionalInterceptor
import app.conversation.remote.ConversationRepository
import okhttp3.Response as D_2
import okhttp3.Request as z
import okhttp3.Interceptor.Chain as f_2
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Register device capabilities for every request, except requests to the revokeToken, device and
 * registerDeviceCapabilities endpoints.
 */
class DeviceCapabilitiesInterceptor(private val restService: ConversationRepository) : ConditionalInterceptor() {

    /**
     * Requests to these three endpoints skip registration.
     */
    override fun matches(request: z): Boolean {
        return when (request.url.pathSegments.last()) {
            "revokeToken",
            "device",
            "registerDeviceCapabilities" -> false
            else -> true
        }
    }

    override fun intercept(chain: f_2): D_2 {
        // Locking on the interceptor makes concurrent requests register one at a time. The
        // registration result is ignored, so the request proceeds whatever the outcome.
        synchronized(this) {
            runBlocking {
                withContext(restService.dispatcher) {
                    restService.registerDeviceCapabilities()
                }
            }
        }

        return chain.proceed(chain.request())
    }
}
