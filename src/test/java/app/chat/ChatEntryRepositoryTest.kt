/*
 * Saves two entries through ConversationEntryRepository into the Room core database under
 * Robolectric, then reads the raw tables back with SQL. A deployment and a conversation row are
 * inserted first for the entries' conversation. The first entry is an agent text message saved as
 * remote, and the second is a routing result saved as local. Each save's callback appends the
 * entryId, which checks the order. The queries then check the entry rows' dirty flag and
 * transcript time, the message row and the routing-result row.
 */
package app.chat

import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.MinnaNoGinko.bankapp.DeviceKeyStore
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ChatEntryRepositoryTest {

    @Test
    fun anEntryIsSavedWithItsMessageOrRoutingResult() = runBlocking {
        DeviceKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        // getInstance returns a general type, which is cast to CoreDatabase to reach its DAOs and
        // openHelper.
        val database = CoreDatabase.CORE_INFO.getInstance(context) as CoreDatabase
        val conversation = UUID.randomUUID()
        database.conversationDao().insertDeployment("Bank_Chat", "00D000000000001")
        database.conversationDao().insertConversation(CoreConversation(conversation, conversationSource = "Bank_Chat"))
        // The last constructor argument is an empty callback.
        val repository = ConversationEntryRepository(context, EntryRepository(context, "00D000000000001", "user"), {})
        val agent = CoreParticipant("agent", false, roleType = ParticipantRoleType.Agent, displayName = "Sato")
        val saved = mutableListOf<String>()
        // A remote (true) message with the longs 20L and 10L and status Sent. The row check later
        // expects transcriptedTimestamp 20, so the first of the two longs is the one stored in
        // that column.
        repository.saveEntry(CoreConversationEntry("Sato", conversation, agent, EntryPayload.MessagePayload("m1",
            Message.StaticContentMessage("m1", content = StaticContentFormat.TextFormat("Hi"))), ConversationEntryType.Message, "m1",
            20L, 10L, ConversationEntryStatus.Sent), true) { saved += it.entryId }
        // The routing result carries no timestamps and is saved as local (false). Its
        // EstimatedWaitTime(true, 90) supplies the 90 read back from estimatedWaitTimeInSeconds.
        repository.saveEntry(CoreConversationEntry("Sato", conversation, agent, EntryPayload.RoutingResultPayload("r1", null,
            RoutingFailureType.None, RoutingType.Initial, null, EstimatedWaitTime(true, 90)), ConversationEntryType.RoutingResult, "r1"),
            false) { saved += it.entryId }
        // Both callbacks ran, in the order the entries were saved.
        assertEquals(listOf("m1", "r1"), saved)
        val db = database.openHelper.readableDatabase
        // ORDER BY entryId puts m1 before r1, so the list comparison does not depend on the order
        // the rows were stored.
        db.query("SELECT entryId, isDirty, transcriptedTimestamp FROM DatabaseConversationEntry WHERE entryId IN ('m1', 'r1') ORDER BY entryId").use {
            val rows = mutableListOf<String>()
            // Each row becomes "id dirty time". Cursor.getString returns null for a NULL column,
            // and the template prints that as "null".
            while (it.moveToNext()) rows += "${it.getString(0)} ${it.getInt(1)} ${it.getString(2)}"
            // A local entry (not from the server) is stored dirty, without its transcript time.
            assertEquals(listOf("m1 0 20", "r1 1 null"), rows)
        }
        // The message row is keyed by the entry id and keeps the message type, format type and
        // text as separate columns.
        db.query("SELECT entryId, messageType, formatType, text FROM DatabaseMessage WHERE entryId = 'm1'").use {
            it.moveToFirst()
            assertEquals("m1 StaticContentMessage Text Hi", "${it.getString(0)} ${it.getString(1)} ${it.getString(2)} ${it.getString(3)}")
        }
        // The routing result row is looked up by parentEntryId, the id of the entry that owns it.
        db.query("SELECT parentEntryId, routingType, failureType, estimatedWaitTimeInSeconds FROM DatabaseRoutingResult WHERE parentEntryId = 'r1'").use {
            it.moveToFirst()
            assertEquals("r1 Initial None 90", "${it.getString(0)} ${it.getString(1)} ${it.getString(2)} ${it.getInt(3)}")
        }
    }
}
