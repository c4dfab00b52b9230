/*
 * Exercises SharedLambda through two constructor forms, told apart by the integer kind. Kind 2
 * takes a message, the kind, a code and an entry id, and is invoked with a SQLiteConnection inside
 * Room's performSuspending. The entry e1 is saved first so the write finds its row, and the test
 * checks that one row changed and that its errorMessage and errorCode columns were set. Kind 3
 * takes a Compose state, the kind, a text Input and a change callback, and is invoked with a new
 * TextFieldValue. It must cut the text to the input's limit and call the callback once.
 */
package app.chat

import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.conversation2.SharedLambda
import com.MinnaNoGinko.bankapp.DeviceKeyStore
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** SharedLambda's kinds in the build: an entry's error written to its row (kind 2), a text input's length clamp (kind 3). */
@RunWith(RobolectricTestRunner::class)
class ChatSharedLambdaTest {

    @Test
    fun anEntrysErrorIsStoredAndATextIsClamped() = runBlocking {
        DeviceKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        val database = CoreDatabase.CORE_INFO.getInstance(context) as CoreDatabase
        val conversation = UUID.randomUUID()
        database.conversationDao().insertDeployment("Bank_Chat", "00D000000000001")
        database.conversationDao().insertConversation(CoreConversation(conversation, conversationSource = "Bank_Chat"))
        val repository = ConversationEntryRepository(context, EntryRepository(context, "00D000000000001", "user"), {})
        val user = CoreParticipant("user", true, roleType = ParticipantRoleType.EndUser, displayName = "Me")
        // Saved as local (false) with id e1, giving the kind-2 lambda one row to write its error
        // into.
        repository.saveEntry(CoreConversationEntry("Me", conversation, user, EntryPayload.MessagePayload("e1",
            Message.StaticContentMessage("e1", content = StaticContentFormat.TextFormat("Hi"))), ConversationEntryType.Message, "e1"), false) {}

        // The arguments ask for a writable connection inside a transaction, and the block's return
        // value becomes changed.
        val changed = performSuspending(database, false, true) { connection: SQLiteConnection ->
            SharedLambda("Refused", 2, 503, "e1").invoke(connection)
        }
        // One changed row, since e1 is the only entry with that id.
        assertEquals(1, changed)
        database.openHelper.readableDatabase.query("SELECT errorMessage, errorCode FROM DatabaseConversationEntry WHERE entryId = 'e1'").use {
            it.moveToFirst()
            assertEquals("Refused 503", "${it.getString(0)} ${it.getInt(1)}")
        }

        val state = mutableStateOf(TextFieldValue(""))
        var changes = 0
        // The trailing 5 is the limit the clamp uses: the seven characters of "abcdefg" become the
        // five of "abcde".
        val input = Input.TextInput("t", TitleItem.DefaultTitleItem("Name"), false, Input.TextInput.TextInputType.Singleline, null, null, null, 5)
        // The new value goes through the lambda rather than straight into state, so the clamped
        // text is what the state holds.
        SharedLambda(state, 3, input, { changes++ }).invoke(TextFieldValue("abcdefg"))
        assertEquals("abcde", state.value.text)
        // The callback ran exactly once for the single invoke.
        assertEquals(1, changes)
    }
}
