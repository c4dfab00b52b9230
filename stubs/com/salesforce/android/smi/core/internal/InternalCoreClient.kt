/*
 * Stand-in for the chat SDK's core client (com.salesforce.android.smi.core.internal.InternalCoreClient,
 * the SDK's CoreClient; the SDK is not served), with the members the plugin calls under their
 * recovered names: d.n (the app's user verification provider), g.e (the holder of the plugin, whose
 * hidden pre-chat parameters are the new conversation's routing attributes), k (the core event flow),
 * a (create the conversation on the messaging server), b (stop: end the conversation's session), and
 * m, the holder of the one client. It speaks the REST paths of app.conversation.remote.ConversationService
 * to the configuration's service API URL.
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import android.support.v4.media.session.l_2
import app.config.SdkInstances
import app.config.ServiceConfig
import app.factory.ClientConfig
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.veldetra.plugin.SfdcMessagingPlugin
import coreevents.SdkEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

class InternalCoreClient(val context: Context, val configuration: ServiceConfig) : SdkInstances {

    class Authentication {
        @JvmField var n: UserVerificationProvider? = null
    }

    class Routing {
        @JvmField var e: l_2? = null
    }

    @JvmField val d = Authentication()
    @JvmField val g = Routing()
    @JvmField val k = MutableSharedFlow<SdkEvent>(extraBufferCapacity = 64)

    private var conversationId: UUID? = null

    /** Creates the conversation on the server; the routing attributes are the plugin's hidden pre-chat parameters. */
    suspend fun a(conversationId: UUID, routingAttributes: Map<String, String>?) {
        val authorization = if (configuration.isUserVerificationRequired)
            d.n?.userVerificationChallenge(UserVerificationProvider.ChallengeReason.INITIAL)?.token else null
        val attributes = routingAttributes ?: (g.e?.b as? SfdcMessagingPlugin)?.hiddenDorveNoParams ?: emptyMap()
        val body = JSONObject()
            .put("conversationId", conversationId.toString())
            .put("esDeveloperName", configuration.developerName)
            .put("routingAttributes", JSONObject(attributes))
        withContext(Dispatchers.IO) {
            request("POST", "iamessage/v1/conversation", body, authorization)
        }
        this.conversationId = conversationId
    }

    /** Stops the client: the open conversation's session ends on the server. */
    fun b() {
        val id = conversationId ?: return
        conversationId = null
        request("DELETE", "iamessage/v1/conversation/$id/session?esDeveloperName="
                + URLEncoder.encode(configuration.developerName, "UTF-8"), null, null)
    }

    private fun request(method: String, path: String, body: JSONObject?, authorization: String?): String {
        val connection = URL(configuration.serviceAPI, path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            connection.setRequestProperty("Accept", "application/json")
            if (authorization != null) connection.setRequestProperty("Authorization", "Bearer $authorization")
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val code = connection.responseCode
            val text = (if (code < 400) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() } ?: ""
            if (code >= 400) throw IllegalStateException("HTTP $code $method $path: $text")
            return text
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** The holder of the one core client, made from (context, configuration). */
        @JvmField val m = ClientConfig()
    }
}
