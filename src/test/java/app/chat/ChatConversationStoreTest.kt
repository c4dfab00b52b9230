/*
 * Three Robolectric tests of the chat's conversation storage. The first creates a conversation
 * through EntryRepository and checks its DatabaseConversation and DatabaseDorveNoField rows with
 * raw SQL, then saves entries and counts those after a given one. The second and third start a
 * local MessagingServer and take an unauthenticated access token from it. They then build a
 * ConversationRepository whose dataSource is a MessagingRepository over a local EntryRepository.
 * The second checks what FetchConversations answers before and after a conversation exists, and
 * the third checks that fetched, submitted and created conversations all get a local row.
 */
package app.chat

import app.conversation.remote.ConversationRepository
import app.conversation2.MessagingRepository
import app.conversation.remote.FetchConversations
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.remote.internal.dto.request.CreateConversationRequest
import com.MinnaNoGinko.bankapp.DeviceKeyStore
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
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

/** The chat's local store of conversations (EntryRepository over the conversation DAO) and the conversations query. */
@RunWith(RobolectricTestRunner::class)
class ChatConversationStoreTest {

    @Test
    fun aConversationIsStoredWithItsFieldsAndItsEntriesCounted() = runBlocking {
        DeviceKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        val database = CoreDatabase.CORE_INFO.getInstance(context) as CoreDatabase
        val first = UUID.randomUUID()
        // The deployment row and a second conversation, first, are inserted, so the queries below
        // must pick out id's row among more than one.
        database.conversationDao().insertDeployment("Bank_Chat", "00D000000000001")
        database.conversationDao().insertConversation(CoreConversation(first, conversationSource = "Bank_Chat"))
        val repository = EntryRepository(context, "00D000000000001", "user")
        val id = UUID.randomUUID()
        val field = PreChatField("Email", 1, "Email", true, 80, false, PreChatLabels("Email"), "a@b.jp")
        val conversation = repository.createConversation(id, emptyList(), listOf(field), TermsAndConditions("Terms", true))
        assertEquals(id, conversation.identifier)
        val db = database.openHelper.readableDatabase
        // hex() of the stored identifier is matched against the UUID's text with hyphens dropped
        // and letters upper-cased, its 32 hex digits; for example 123e4567-e89b-... becomes
        // 123E4567E89B....
        db.query("SELECT developerName, dorveNoSubmissionTimestamp IS NOT NULL, isTermsAndConditionsRequired, label FROM DatabaseConversation WHERE hex(identifier) = ?",
            arrayOf(id.toString().replace("-", "").uppercase())).use {
            assertTrue(it.moveToFirst())
            // Booleans come back as 0 or 1: the 1 from IS NOT NULL shows createConversation set
            // the dorveNoSubmissionTimestamp, and the 1 and Terms come from
            // TermsAndConditions("Terms", true).
            assertEquals("Bank_Chat 1 1 Terms", "${it.getString(0)} ${it.getInt(1)} ${it.getInt(2)} ${it.getString(3)}")
        }
        db.query("SELECT name, userInput FROM DatabaseDorveNoField WHERE hex(conversationId) = ?", arrayOf(id.toString().replace("-", "").uppercase())).use {
            assertTrue(it.moveToFirst())
            assertEquals("Email a@b.jp", "${it.getString(0)} ${it.getString(1)}")
        }
        val agent = CoreParticipant("agent", false, roleType = ParticipantRoleType.Agent, displayName = "Sato")
        // Builds the entry cN with N in its ids and at as both of its timestamps, so the entries
        // order by at.
        fun message(n: Int, at: Long) = CoreConversationEntry("Sato", id, agent, EntryPayload.MessagePayload("c$n",
            Message.StaticContentMessage("c$n", content = StaticContentFormat.TextFormat("Hi"))), ConversationEntryType.Message, "c$n",
            at, at, ConversationEntryStatus.Sent)
        val entries = ConversationEntryRepository(context, repository, {})
        // Saves c1, c2 and c3 at 100, 200 and 300.
        for (n in 1..3) entries.saveEntry(message(n, 100L * n), true) {}
        // Counting from c1 at 100 gives 2 (200 and 300), and from a c4 at 300, the latest saved
        // time, gives 0, so only strictly later entries are counted.
        assertEquals(2, repository.countEntriesSince(id, message(1, 100L)))
        assertEquals(0, repository.countEntriesSince(id, message(4, 300L)))
    }

    /**
     * The timeout fails the test instead of letting it hang if the server never answers.
     */
    @Test(timeout = 30_000)
    fun theConversationsQueryAnswersTheUsersLastConversation() = runBlocking {
        val server = MessagingServer.start(0)
        try {
            val json = "application/json".toMediaType()
            // The token comes from a raw POST to the unauthenticated token endpoint with the org
            // id and deployment name, and the provider lambda below returns this same token for
            // every request.
            val token = OkHttpClient().newCall(Request.Builder().url(server.url() + "iamessage/v1/authorization/unauthenticated/accessToken")
                .post("{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}".toRequestBody(json)).build()).execute()
                .use { JSONObject(it.body!!.string()).getString("accessToken") }
            val remote = ConversationRepository(URL(server.url()), null, "Bank_Chat", null, null, { token }, mapOf<Any, Any>(), Dispatchers.IO)
            // remote reaches local data through this dataSource, a MessagingRepository over a
            // local EntryRepository.
            remote.dataSource = MessagingRepository(remote, Dispatchers.IO, EntryRepository(RuntimeEnvironment.getApplication(), "00D000000000001", "user"))
            // With no conversation on the server yet, the fetch answers Result.Empty rather than
            // an empty success.
            assertEquals(Result.Empty, FetchConversations(UUID.randomUUID(), remote).fetch())
            val id = UUID.randomUUID()
            remote.createConversation(id)
            val result = FetchConversations(UUID.randomUUID(), remote).fetch() as Result.Success
            // The list equals listOf(id), so the fetch returns exactly the one conversation
            // created, with the deployment name as its source.
            assertEquals(listOf(id), result.data.map { it.identifier })
            assertEquals("Bank_Chat", result.data.single().conversationSource)
        } finally {
            server.stop()
        }
    }

    @Test(timeout = 60_000)
    fun theMessagingRepositoryStoresTheFetchedConversationAndTheSubmittedOne() = runBlocking {
        DeviceKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        val server = MessagingServer.start(0)
        try {
            val json = "application/json".toMediaType()
            val token = OkHttpClient().newCall(Request.Builder().url(server.url() + "iamessage/v1/authorization/unauthenticated/accessToken")
                .post("{\"orgId\":\"00D000000000001\",\"esDeveloperName\":\"Bank_Chat\"}".toRequestBody(json)).build()).execute()
                .use { JSONObject(it.body!!.string()).getString("accessToken") }
            val remote = ConversationRepository(URL(server.url()), null, "Bank_Chat", null, null, { token }, mapOf<Any, Any>(), Dispatchers.IO)
            val store = EntryRepository(context, "00D000000000001", "user")
            val database = store.database
            database.conversationDao().insertDeployment("Bank_Chat", "00D000000000001")
            val messaging = MessagingRepository(remote, Dispatchers.IO, store)
            // remote and messaging refer to each other: messaging calls remote, and remote stores
            // through messaging.
            remote.dataSource = messaging
            val id = UUID.randomUUID()
            // A second repository with no dataSource creates id on the server only, so id's local
            // row can come only from the fetch below.
            ConversationRepository(URL(server.url()), null, "Bank_Chat", null, null, { token }, mapOf<Any, Any>(), Dispatchers.IO)
                .service.createConversation(CreateConversationRequest(id, "Bank_Chat", null, null))
            val fetched = messaging.fetchConversations(id, false) as Result.Success
            assertEquals(id, fetched.data?.identifier)
            val submitted = UUID.randomUUID()
            // submitDorveNo with null still yields a conversation carrying the submitted id.
            assertEquals(submitted, MessagingRepository.submitDorveNo(messaging, submitted, null).identifier)
            // The REST client over the messaging repository: a conversation created on the server is stored locally.
            val created = UUID.randomUUID()
            assertEquals(created, (remote.createConversation(created) as Result.Success<*>).data.let { it as CoreConversation }.identifier)
            // held() lists what the server recorded, and the created conversation must appear
            // there as open under the deployment name.
            assertTrue(server.held().joinToString("\n").contains("conversation $created Bank_Chat open"))
            val db = database.openHelper.readableDatabase
            // Each of the three ids, fetched, submitted and created, must have a
            // DatabaseConversation row with the deployment name.
            for (stored in listOf(id, submitted, created)) {
                db.query("SELECT developerName FROM DatabaseConversation WHERE hex(identifier) = ?", arrayOf(stored.toString().replace("-", "").uppercase())).use {
                    assertTrue(it.moveToFirst())
                    assertEquals("Bank_Chat", it.getString(0))
                }
            }
        } finally {
            server.stop()
        }
    }
}
