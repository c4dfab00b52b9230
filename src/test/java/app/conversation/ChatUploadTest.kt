/*
 * Opens a conversation on a local messaging server, then wraps ConversationRepository in
 * ConversationRepository2, ConversationService and ChatController. It uploads a small cache file
 * through uploadUri, which must succeed and leave on the server an entry whose JSON names the file
 * followed by a url. A null Uri must give Result.Error. It then sends an attachments message
 * paired with a RemoteConfiguration whose AttachmentConfiguration is false, and checks that the
 * send fails and that no entry a1 reaches the server.
 */
package app.conversation

import app.conversation.remote.ConversationRepository
import app.conversation2.ConversationRepository2
import app.entry.ConversationEntryFactory
import app.factory.ConversationService
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.AttachmentConfiguration
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import com.salesforce.android.smi.common.api.Result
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
import java.io.File
import java.net.URL
import java.util.UUID

/** The user's attachment upload (uploadUri -> uploadFile -> ConversationService.uploadFile) and the send's check against the messaging server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatUploadTest {

    /**
     * Sends a JSON POST under the iamessage/v1 prefix with a bearer header and returns the body as
     * text. An empty token is used only for the token request itself.
     */
    private fun post(server: MessagingServer, token: String, path: String, body: String): String =
        OkHttpClient().newCall(Request.Builder().url(server.url() + "iamessage/v1/" + path).header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }

    @Test(timeout = 30_000)
    fun aFileIsUploadedAsAnAttachmentMessage() = runBlocking {
        val server = MessagingServer.start(0)
        try {
            val token = JSONObject(post(server, "", "authorization/unauthenticated/accessToken",
                "{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}")).getString("accessToken")
            val id = UUID.randomUUID()
            post(server, token, "conversation", "{\"conversationId\":\"$id\",\"esDeveloperName\":\"Bank_Chat\"}")
            val remote = ConversationRepository(URL(server.url()), null, "Bank_Chat", null, null, { token }, mapOf<Any, Any>(), Dispatchers.IO)
            // The service is bound to id, the conversation just opened, so the upload and the send
            // target it.
            val controller = ChatController(ConversationService(id, ConversationRepository2(remote, null, null, Dispatchers.IO)))
            val context = RuntimeEnvironment.getApplication()
            // The file is written under cacheDir so Uri.fromFile gives a file Uri that uploadUri
            // can read through the context.
            val file = File(context.cacheDir, "note.txt").apply { writeText("Paid") }

            val result = controller.uploadUri(context, android.net.Uri.fromFile(file), "note.txt")
            assertTrue(result is Result.Success)
            // Matches the file name immediately followed by a url key in a held line, and prints
            // the held state if nothing matches.
            assertTrue(server.held().joinToString("\n"), server.held().any { "\"name\":\"note.txt\",\"url\"" in it })
            // With no Uri there is nothing to read, and the controller answers Result.Error.
            assertTrue(controller.uploadUri(context, null, "none.txt") is Result.Error)
            // A deployment that takes no attachments from the user refuses an attachments message before it is sent.
            val attachments = Message.StaticContentMessage("a1", content = StaticContentFormat.AttachmentsFormat("x", listOf(FileAsset.UnknownAsset(null, "n", null, "n", null))))
            // The controller takes the entry paired with the deployment's configuration.
            // AttachmentConfiguration(false) is the only setting here that can refuse it.
            assertTrue(controller.send(ConversationEntryFactory.createGuestEntry("a1", id, attachments) to
                RemoteConfiguration(emptyList(), null, AttachmentConfiguration(false))) is Result.Error)
            // The trailing space in the prefix keeps ids such as a10 from matching.
            assertTrue(server.held().none { it.startsWith("entry a1 ") })
        } finally {
            server.stop()
        }
    }
}
