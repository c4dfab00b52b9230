/*
 * Checks CoreDatabase against the schema it declares, then the entry DAOs' writes and reads. It
 * also checks that two InternalCoreClient instances on the same application reach a local
 * MessagingServer under the same user. The entry and message helpers build rows for one random
 * conversation id per test instance, and the entry tests write a deployment and that conversation
 * first. Reads go through EntryDaoProvider.observeEntries, taking the flow's first emission, or
 * through EntryDao's loader. That loader runs inside Room's performSuspending, because it takes a
 * connection.
 */
package app.database

import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import androidx.room.driver.SupportSQLiteConnection
import app.conversation.model.DatabaseMessage
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.database.room.CoreDatabase_Impl
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import app.config.ServiceConfig
import com.MinnaNoGinko.bankapp.DeviceKeyStore
import app.conversation.db.EntryDaoProvider
import app.conversation.db.EntryDao
import app.conversation.entity.entry.EntryData
import androidx.collection.ArrayMap
import androidx.room.util.performSuspending
import com.salesforce.android.smi.core.internal.InternalCoreClient
import messagingserver.MessagingServer
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import records.EntryRecord
import records.ParticipantData
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ChatDatabaseTest {

    private val core = EncryptedDatabaseFactory(1)(RuntimeEnvironment.getApplication(), "core-test",
        SupportOpenHelperFactory(ByteArray(32))) as CoreDatabase

    /**
     * JUnit makes a new instance per test, so each test writes under its own conversation id.
     */
    private val conversation = UUID.randomUUID()

    /**
     * Passes entryId as both the third and the ninth argument; the entry type is always Message.
     */
    private fun entry(entryId: String, status: ConversationEntryStatus, timestamp: Long) = EntryRecord("Agent", conversation,
        entryId, ConversationEntryType.Message, null, timestamp, status, null, entryId, false)

    private fun message(entryId: String, text: String) = DatabaseMessage(entryId, Message.ConversationEntryMessageType.StaticContentMessage,
        StaticContentFormat.StaticContentFormatType.Text, text, null, null, entryId, null)

    @Test
    fun coreDatabaseOpensOnTheTreesSchema() {
        val db = core.openHelper.writableDatabase
        assertEquals(18, db.version)
        // Room checks the schema only after a migration: the tables and views that createAllTables makes are the
        // ones that onValidateSchema expects.
        assertTrue(DatabaseOpenDelegate(core as CoreDatabase_Impl).onValidateSchema(SupportSQLiteConnection(db)).isValid)
    }

    @Test
    fun entriesAreStoredOnceWithSenderAndMessageAndTheirStatusOnlyMovesForward() = runBlocking {
        core.conversationDao().insertDeployment("Bank_Chat", "00D000000000001")
        core.conversationDao().insertConversation(CoreConversation(conversation, conversationSource = "Bank_Chat"))
        val agent = ParticipantData("agent", false, null, "Agent", null, "Agent")
        // "b" goes in before "a" but has the later timestamp, which the ordered reads below rely
        // on.
        core.conversationEntryDao().insertEntry(entry("b", ConversationEntryStatus.Sent, 20))
        core.participantDao().insertSender("b", agent)
        core.messageDao().insert(message("b", "Hi, how can I help?"))
        core.conversationEntryDao().insertEntry(entry("a", ConversationEntryStatus.Sending, 10))
        // The same sender data, copied with another subject, local flag, role and display name.
        core.participantDao().insertSender("a", agent.copy(subject = "me", isLocal = true, role = "EndUser", displayName = "You"))
        core.messageDao().insert(message("a", "Hello"))
        // Stored again as the event stream brings it back: the first row stays.
        core.conversationEntryDao().insertEntry(entry("a", ConversationEntryStatus.Error, 10))
        // The row is still Sending, so moving forward to Delivered updates one row.
        assertEquals(1, core.conversationEntryDao().updateStatus("a", ConversationEntryStatus.Delivered))
        // Delivered back to Sent is a step backward: zero rows change, and the row stays
        // Delivered, as the read below shows.
        assertEquals(0, core.conversationEntryDao().updateStatus("a", ConversationEntryStatus.Sent))

        // With the Long.MAX_VALUE bound and false, both entries come back in timestamp order: "a"
        // at 10 before "b" at 20, though "b" was written first.
        val stored = EntryDaoProvider.observeEntries(core.conversationEntryDao(), conversation, Long.MAX_VALUE, false).first()
        assertEquals(listOf("a Delivered You Hello", "b Sent Agent Hi, how can I help?"),
            stored.map { "${it.record.entryId} ${it.record.status} ${it.sender.displayName} ${it.payload?.text}" })
        // With 20 and true only "a" (10) returns; "b", stamped exactly 20, is left out.
        val reversed = EntryDaoProvider.observeEntries(core.conversationEntryDao(), conversation, 20, true).first()
        assertEquals(listOf("a"), reversed.map { it.record.entryId })
    }

    @Test
    fun theEntryDaosLoadersReadAnEntryWithItsSenderAndMessage() = runBlocking {
        core.conversationDao().insertDeployment("Bank_Chat", "00D000000000001")
        core.conversationDao().insertConversation(CoreConversation(conversation, conversationSource = "Bank_Chat"))
        // Per the assertions below, EntryDao's observeEntries and observeEntriesFlow write the
        // given record.
        val dao = EntryDao(core)
        dao.observeEntries(entry("c", ConversationEntryStatus.Sent, 30))
        core.participantDao().insertSender("c", ParticipantData("agent", false, null, "Agent", null, "Agent"))
        core.messageDao().insert(message("c", "Hello"))
        // The second write updates the row of its entryId.
        dao.observeEntriesFlow(entry("c", ConversationEntryStatus.Read, 30))
        // The loader fills the values of a map keyed by entryId; "c" starts as null and must come
        // back filled, or the !! below throws.
        val entries = ArrayMap<String, EntryData?>().apply { put("c", null) }
        performSuspending(core, true, false) { dao.loadConversationEntriesByIdentifier(it, entries) }
        val read = entries["c"]!!
        // Status Read shows the second write replaced the first, and participantChanges is an
        // empty list.
        assertEquals("Read Agent Hello []", "${read.entry.status} ${read.sender.displayName} ${read.message?.base?.text} ${read.participantChanges}")
    }

    @Test
    fun aLaterCoreClientTakesTheKeptAccessToken() = runBlocking {
        DeviceKeyStore.install()
        val server = MessagingServer.start(0)
        try {
            // A configuration that points both clients at the local server with the same
            // deployment and organization.
            val configuration = object : ServiceConfig {
                override fun getDeveloperName() = "Bank_Chat"
                override fun isUserVerificationRequired() = false
                override fun getRemoteLocaleMap(): Map<*, *> = emptyMap<String, String>()
                override fun getServiceAPI() = URL(server.url())
                override fun getOrganizationId() = "00D000000000001"
            }
            // Two separate clients on the same application each make the same two calls, the first
            // with a new random UUID.
            for (client in listOf(InternalCoreClient(RuntimeEnvironment.getApplication(), configuration),
                    InternalCoreClient(RuntimeEnvironment.getApplication(), configuration))) {
                client.a(UUID.randomUUID(), emptyMap())
                client.b()
            }
            // The server's user of each conversation is the subject of the access token it was created with.
            val users = server.held().filter { it.startsWith("user ") }
            assertEquals(2, users.size)
            // Equal lines mean the second client used a token with the same subject as the first.
            assertEquals(users[0], users[1])
        } finally {
            // Stops the server even when an assertion fails, so it does not outlive the test.
            server.stop()
        }
    }
}
