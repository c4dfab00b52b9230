/*
 * Retries a POST of a message or file that gets a 403 by first creating the conversation named in
 * its URL. intercept sends the request once. On a 403 it parses the conversation UUID from the
 * path and blocks on the repository's createConversation using its dispatcher. It then sends the
 * same request a second time.
 */
package app.conversation.interceptor

import app.conversation.network.ConditionalInterceptor
import app.conversation.remote.ConversationRepository
import com.salesforce.android.smi.common.api.Result
import okhttp3.Response as D_2
import okhttp3.Request as z
import okhttp3.Interceptor.Chain as f_2
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Catches 403 responses when sending http messages and creates the conversation if needed.
 */
class ConversationInterceptor(private val restService: ConversationRepository) : ConditionalInterceptor() {

    private val logger = Logger.getLogger("R4.b")

    override fun matches(request: z): Boolean {
        return when (request.url.pathSegments.last()) {
            "message", "file" -> request.method == "POST"
            else -> false
        }
    }

    override fun intercept(chain: f_2): D_2 {
        val request = chain.request()
        var r = chain.proceed(request)

        // The first response is closed before the retry so that its body is not left open.
        if (r.code == 403) {
            // close response
            r.close()

            logger.log(Level.INFO, "Auto-creating conversation due to send message statusCode: ${r.code}")

            // get conversationId from request path
            val path = r.request.url.pathSegments
            // Index 3 is the fourth segment, so for /a/b/c/<uuid>/message the segments are [a, b,
            // c, <uuid>, message]. A shorter path or a segment that is not a UUID gives null.
            val conversationId: UUID? = path.getOrNull(3)?.let {
                try {
                    UUID.fromString(it)
                } catch (_: Exception) {
                    null
                }
            }

            // With no ID, no creation is attempted, but the request is still resent once below.
            if (conversationId != null) {

                // create new conversation
                val createResponse = runBlocking {
                    withContext(restService.dispatcher) {
                        restService.createConversation(conversationId)
                    }
                }

                // A failed creation becomes the returned error response, and the message is not
                // resent.
                if (createResponse !is Result.Success) {
                    return ConditionalInterceptor.errorResponse(createResponse, request)
                }
            }

            // resend the message
            r = chain.proceed(request)
        }

        return r
    }
}
