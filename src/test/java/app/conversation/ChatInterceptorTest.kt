package app.conversation

import app.conversation.interceptor.ConversationInterceptor
import app.conversation.interceptor.DeviceCapabilitiesInterceptor
import app.conversation.remote.ConversationRepository
import kotlinx.coroutines.Dispatchers
import messagingserver.MessagingServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL
import java.util.UUID

/** The REST client's interceptors against the messaging server stand-in: a message to a conversation the server doesn't hold creates it. */
class ChatInterceptorTest {

    @Test(timeout = 30_000)
    fun aMessageToAnUnknownConversationCreatesItAndIsSentAgain() {
        val server = MessagingServer.start(0)
        try {
            val json = "application/json".toMediaType()
            val token = OkHttpClient().newCall(Request.Builder().url(server.url() + "iamessage/v1/authorization/unauthenticated/accessToken")
                .post("{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}".toRequestBody(json)).build()).execute()
                .use { JSONObject(it.body!!.string()).getString("accessToken") }
            val remote = ConversationRepository(URL(server.url()), null, "Bank_Chat", null, null, { token }, mapOf<Any, Any>(), Dispatchers.IO)
            val interceptor = ConversationInterceptor(remote)
            val client = OkHttpClient.Builder()
                .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
                .addInterceptor(DeviceCapabilitiesInterceptor(remote))
                .addInterceptor(interceptor).build()
            val id = UUID.randomUUID()
            val request = Request.Builder().url(server.url() + "iamessage/v1/conversation/$id/message")
                .post("{\"id\":\"m1\",\"messageType\":\"StaticContentMessage\",\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hi\"}}".toRequestBody(json)).build()
            assertTrue(interceptor.matches(request))
            assertEquals(202, client.newCall(request).execute().use { it.code })
            val held = server.held().joinToString("\n")
            assertTrue(held, held.contains("conversation $id Bank_Chat open"))
            assertTrue(held, held.contains("entry m1 EndUser Message"))
        } finally {
            server.stop()
        }
    }
}
