/*
 * Starts a local messaging server on a free port, fetches an unauthenticated access token and
 * opens a conversation over raw HTTP, then calls the entry mediator's queryEntries twice with a
 * REFRESH load. The post helper makes the raw calls, and the anonymous store records the
 * identifier of each entry the mediator hands it. The first query runs before the conversation
 * holds any entry and must report the end of paging. The second runs after one message is posted
 * and must not, and by then exactly that message has been saved.
 */
package app.chat

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.RemoteMediator.MediatorResult
import app.conversation.remote.ConversationRepository
import app.conversation2.ConversationEntriesReference
import app.store.ConversationEntryStore
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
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
import java.net.URL
import java.util.UUID

/** The entry mediator (EntryPagingSource) against the messaging server stand-in: a page of entries goes to the local store. */
@OptIn(ExperimentalPagingApi::class)
class ChatEntryPagingTest {

    /**
     * Sends a JSON POST under the iamessage/v1 prefix with a bearer header and returns the
     * response body as text. The token request passes an empty token because no token exists yet.
     */
    private fun post(server: MessagingServer, token: String, path: String, body: String): String =
        OkHttpClient().newCall(Request.Builder().url(server.url() + "iamessage/v1/" + path).header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }

    @Test(timeout = 30_000)
    fun aPageOfEntriesIsStoredAndAnEmptyPageEndsThePaging() = runBlocking {
        // Port 0 lets the server pick any free port, and server.url() then gives the base URL used
        // by every call.
        val server = MessagingServer.start(0)
        try {
            val token = JSONObject(post(server, "", "authorization/unauthenticated/accessToken",
                "{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}")).getString("accessToken")
            val id = UUID.randomUUID()
            post(server, token, "conversation", "{\"conversationId\":\"$id\",\"esDeveloperName\":\"Bank_Chat\"}")
            // The token supplier returns the token fetched above, so the repository's requests
            // carry the same bearer as the raw calls.
            val remote = ConversationRepository(URL(server.url()), null, "Bank_Chat", null, null, { token }, mapOf<Any, Any>(), Dispatchers.IO)
            val saved = mutableListOf<String>()
            // Only saveEntry is overridden: it records the entry's identifier and returns that
            // identifier as the saved id.
            val store = object : ConversationEntryStore {
                override suspend fun saveEntry(entry: ConversationEntry, isRemote: Boolean, onSaved: (ConversationEntry) -> Unit): String {
                    saved += entry.identifier
                    return entry.identifier
                }
            }
            val mediator = EntryPagingSource(id, ConversationEntriesReference(remote), EntryDispatchCoroutine(store))

            // A REFRESH with no paging state and a page size of 10. The conversation has no
            // entries yet, so Success must carry endOfPaginationReached.
            val empty = mediator.queryEntries(null, 10, LoadType.REFRESH)
            assertTrue((empty as MediatorResult.Success).endOfPaginationReached)

            // After one message is posted, the next REFRESH page is not the last, and saved
            // holding only m1 shows the empty first query stored nothing.
            post(server, token, "conversation/$id/message", "{\"id\":\"m1\",\"messageType\":\"StaticContentMessage\",\"staticContent\":{\"formatType\":\"Text\",\"text\":\"Hi\"}}")
            val page = mediator.queryEntries(null, 10, LoadType.REFRESH)
            assertTrue(!(page as MediatorResult.Success).endOfPaginationReached)
            assertEquals(listOf("m1"), saved)
        } finally {
            // Runs even when an assertion fails, so the server is stopped and its port freed.
            server.stop()
        }
    }
}
