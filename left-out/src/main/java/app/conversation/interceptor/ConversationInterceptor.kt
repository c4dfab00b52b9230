package app.conversation.interceptor

import app.conversation.network.ConditionalInterceptor
import app.conversation.remote.ConversationRepository
import com.salesforce.android.smi.common.api.Result
import f8.D_2
import f8.z
import k8.f_2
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
        return when (request.a.f.last()) {
            "message", "file" -> request.b == "POST"
            else -> false
        }
    }

    override fun intercept(chain: f_2): D_2 {
        val request = chain.e
        var r = chain.a(request)

        // Only a 403 triggers creation. The request is resent once, and that response is returned
        // as is, even if it is another 403.
        if (r.d == 403) {
            // close response
            r.close()

            logger.log(Level.INFO, "Auto-creating conversation due to send message statusCode: ${r.d}")

            // get conversationId from request path
            val path = r.a.a.f
            // A missing fourth segment or one that is not a UUID gives null, so creation is
            // skipped and the request is simply resent.
            val conversationId: UUID? = path.getOrNull(3)?.let {
                try {
                    UUID.fromString(it)
                } catch (_: Exception) {
                    null
                }
            }

            if (conversationId != null) {

                // create new conversation
                val createResponse = runBlocking {
                    withContext(restService.dispatcher) {
                        restService.createConversation(conversationId)
                    }
                }

                // A failed creation returns an error response built from that result instead of
                // resending.
                if (createResponse !is Result.Success) {
                    return ConditionalInterceptor.errorResponse(createResponse, request)
                }
            }

            // resend the message
            r = chain.a(request)
        }

        return r
    }
}
