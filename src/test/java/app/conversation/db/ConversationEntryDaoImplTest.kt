/*
 * Opens an SQLCipher-backed CoreDatabase through EncryptedDatabaseFactory. It then inserts a
 * deployment, a conversation and two entries through ConversationEntryDaoImpl, and adds a sender
 * for one entry and a message row for each through the other DAOs. The loaders take ArrayMaps
 * keyed by entry id with null values and fill those values in place. Both loaders run on one read
 * connection, and the test checks the sender's display name, the text message and its empty
 * citations list, and the Buttons format of the choices message.
 */
package app.conversation.db

import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import androidx.collection.ArrayMap
import androidx.room.util.performSuspending
import app.conversation.model.DatabaseMessage
import app.conversation.model.DatabaseMessageWithRelated
import app.database.EncryptedDatabaseFactory
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import kotlinx.coroutines.runBlocking
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import records.EntryRecord
import records.ParticipantData
import java.util.UUID

/** ConversationEntryDaoImpl stores an entry and its relation loaders read back the entry's sender and message. */
@RunWith(RobolectricTestRunner::class)
class ConversationEntryDaoImplTest {

    /**
     * The factory is called with the application, a database name and SQLCipher's helper factory,
     * and its result is cast to CoreDatabase.
     */
    private val core = EncryptedDatabaseFactory(1)(RuntimeEnvironment.getApplication(), "core-test",
        SupportOpenHelperFactory(ByteArray(32))) as CoreDatabase

    @Test
    fun theLoadersReadAStoredEntrysSenderAndMessage() = runBlocking {
        val conversation = UUID.randomUUID()
        core.conversationDao().insertDeployment("Bank_Chat", "00D000000000001")
        core.conversationDao().insertConversation(CoreConversation(conversation, conversationSource = "Bank_Chat"))
        val dao = ConversationEntryDaoImpl(core)
        // Entry c has no transcript time, timestamp 30 and status Sent, and its message id is also
        // c, so the sender and message rows below attach by that id.
        dao.performInTransactionEntry(EntryRecord("Agent", conversation, "c", ConversationEntryType.Message, null, 30,
            ConversationEntryStatus.Sent, null, "c", false))
        // The sender row is keyed by the entry id c.
        core.participantDao().insertSender("c", ParticipantData("agent", false, null, "Agent", null, "Agent"))
        core.messageDao().insert(DatabaseMessage("c", Message.ConversationEntryMessageType.StaticContentMessage,
            StaticContentFormat.StaticContentFormatType.Text, "Hello", null, null, "c", null))
        // An agent's buttons are read back too, with their format.
        dao.performInTransactionEntry(EntryRecord("Agent", conversation, "b", ConversationEntryType.Message, null, 31,
            ConversationEntryStatus.Sent, null, "b", false))
        // A choices message is stored in the same DatabaseMessage table, with a ChoicesFormat type
        // in the format column.
        core.messageDao().insert(DatabaseMessage("b", Message.ConversationEntryMessageType.ChoicesMessage,
            ChoicesFormat.ChoicesFormatType.Buttons, "Card?", null, null, "b", null))
        // Keys are preset with null values, and each loader replaces the value of each key it
        // finds. Only c is asked for a sender.
        val senders = ArrayMap<String, ParticipantData?>().apply { put("c", null) }
        val messages = ArrayMap<String, DatabaseMessageWithRelated?>().apply { put("c", null); put("b", null) }
        // Read-only and outside a transaction; both loaders share the connection passed in as it.
        performSuspending(core, true, false) {
            dao.loadEntryParticipants(it, senders)
            dao.loadMessages(it, messages)
        }
        // The "[]" shows that a message without citations reads back as an empty list rather than
        // null.
        assertEquals("Agent Hello []", "${senders["c"]?.displayName} ${messages["c"]?.base?.text} ${messages["c"]?.citations}")
        assertEquals(ChoicesFormat.ChoicesFormatType.Buttons, messages["b"]?.base?.formatType)
    }
}
