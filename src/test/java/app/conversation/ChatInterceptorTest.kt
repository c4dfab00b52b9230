/*
 * Builds ConversationRepository against a local messaging server, gives it a MessagingRepository
 * as its dataSource, and sends a user message straight through the service to a random
 * conversation id the server has never held. The send must end with status 202. The server's held
 * state must then list a new open conversation with that id and the user's message entry, which
 * shows the conversation was created and the message sent again.
 */
package app.conversation

import app.chat.EntryRepository
import app.conversation.remote.ConversationRepository
import app.conversation2.MessagingRepository
import com.MinnaNoGinko.bankapp.DeviceKeyStore
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import messagingserver.MessagingServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL
import java.util.UUID

/** The REST client's interceptors against the messaging server stand-in: a message to a conversation the server doesn't hold creates it. */
@RunWith(RobolectricTestRunner::class)
class ChatInterceptorTest {

    @Test(timeout = 30_000)
    fun aMessageToAnUnknownConversationCreatesItAndIsSentAgain() = runBlocking {
        DeviceKeyStore.install()
        val server = MessagingServer.start(0)
        try {
            // The token request has no Authorization header, since the endpoint is the
            // unauthenticated one.
            val token = OkHttpClient().newCall(Request.Builder().url(server.url() + "iamessage/v1/authorization/unauthenticated/accessToken")
                .post("{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}".toRequestBody("application/json".toMediaType())).build()).execute()
                .use { JSONObject(it.body!!.string()).getString("accessToken") }
            val remote = ConversationRepository(URL(server.url()), null, "Bank_Chat", null, null, { token }, mapOf<Any, Any>(), Dispatchers.IO)
            // The data source is assigned after construction and before the first request.
            remote.dataSource = MessagingRepository(remote, Dispatchers.IO, EntryRepository(RuntimeEnvironment.getApplication(), "00D000000000001", "user"))
            // A fresh random id, so the server holds no conversation under it when the message is
            // sent.
            val id = UUID.randomUUID()
            // The service's raw response exposes the HTTP status of the final attempt.
            val sent = remote.service.sendMessage(Message.StaticContentMessage("m1", content = StaticContentFormat.TextFormat("Hi")), id)
            assertEquals(202, sent.code())
            // The held lines are joined so that a failing assertion prints the server's whole
            // state as its message.
            val held = server.held().joinToString("\n")
            assertTrue(held, held.contains("conversation $id Bank_Chat open"))
            assertTrue(held, held.contains("entry m1 EndUser Message"))
        } finally {
            server.stop()
        }
    }
}
