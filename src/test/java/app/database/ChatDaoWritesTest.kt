/*
 * Drives each payload DAO of a SQLCipher-backed CoreDatabase under Robolectric and reads the
 * stored rows back with raw SQL. A deployment, conversation, entry and message "m" are written
 * first, and many payload rows below pass "m" to tie themselves to that message. read flattens a
 * query's result into one string, so each assertion checks the exact column text. That shows how
 * maps, enums, booleans and nulls are stored. The registration-state and participant DAOs come
 * from DaoFactory by index and are cast to their implementation types to reach insert and update.
 */
package app.database

import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import androidx.room.util.performSuspending
import app.conversation.db.ChatSessionDaoImpl
import app.conversation.db.RegistrationStateDaoImpl
import app.conversation.entity.citation.CitationEntity
import app.conversation.entity.citation.CitedInlineMetadataEntity
import app.conversation.entity.component.AttachmentEntity
import app.conversation.entity.component.RichLinkEntity
import app.conversation.entity.component.WebViewEntity
import app.conversation.entity.event.RoutingWorkEntity
import app.conversation.entity.form.input.FormTitles
import app.conversation.entity.form.result.FormErrorEntity
import app.conversation.entity.form.result.RecordResultEntity
import app.data.entity.CitedDetailsEntity
import app.data.entity.CitedReferenceEntity
import app.database.entity.StreamingTokenEntity
import app.notification.NotificationTokenEntity
import app.registration.RegistrationState
import app.conversation.model.DatabaseMessage
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.database.room.CoreDatabase_Impl
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationClaim
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedDetailsType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitedReferenceType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult.FormResultType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.streamingToken.StreamingTokenType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType
import entity.OptionSource
import formresult.FormResponseData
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

/** The write-side DAOs of the chat's payload tables: each inserts its row on the schema and updates it by its key. */
@RunWith(RobolectricTestRunner::class)
class ChatDaoWritesTest {

    /**
     * The factory is invoked with the application, a database name and a SQLCipher open-helper
     * factory; the cast to CoreDatabase reaches its typed DAO accessors. JUnit builds a new
     * instance per test, so each test gets its own database object.
     */
    private val core = EncryptedDatabaseFactory(1)(RuntimeEnvironment.getApplication(), "core-writes",
        SupportOpenHelperFactory(ByteArray(32))) as CoreDatabase

    /**
     * Runs sql through Room's performSuspending on a read-only connection without a transaction.
     * Each row's columns become text separated by spaces, with SQL NULL as "null", and rows are
     * joined with ", ": rows (1, NULL) and (2, x) give "1 null, 2 x".
     */
    private fun read(sql: String): String = runBlocking {
        performSuspending(core, true, false) { connection ->
            connection.prepare(sql).use { statement ->
                val rows = mutableListOf<String>()
                while (statement.step()) rows += (0 until statement.getColumnCount()).joinToString(" ") {
                    // SQLite returns an integer column's text form, so a stored true reads as "1".
                    if (statement.isNull(it)) "null" else statement.getText(it)
                }
                rows.joinToString(", ")
            }
        }
    }

    @Test
    fun thePayloadDaosWriteTheirRows() = runBlocking {
        val conversation = UUID.randomUUID()
        // The deployment goes in before the conversation that names it as conversationSource.
        core.conversationDao().insertDeployment("Bank_Chat", "00D000000000001")
        core.conversationDao().insertConversation(CoreConversation(conversation, conversationSource = "Bank_Chat"))
        core.conversationEntryDao().insertEntry(EntryRecord("Agent", conversation, "m", ConversationEntryType.Message, null, 1L,
            ConversationEntryStatus.Sent, null, "m", false))
        core.messageDao().insert(DatabaseMessage("m", Message.ConversationEntryMessageType.StaticContentMessage,
            StaticContentFormat.StaticContentFormatType.Text, "Hi", null, null, "m", null))

        core.attachmentDao().insert(AttachmentEntity("f", "card.png", "image/png", null, "m"))
        // Same id "f", now with a url. The later read shows a single row with that url, so update
        // found the row by its key rather than adding another.
        core.attachmentDao().update(AttachmentEntity("f", "card.png", "image/png", "https://files/card.png", "m"))
        core.richLinkDao().insert(RichLinkEntity("i", "Bank", "https://bank", "https://bank/a.png", "image/png", null, "Bank", "m"))
        // The two maps are stored as JSON text, read back below as {"a":"1"} and {}.
        core.webViewDao().insert(WebViewEntity("w", "Form", null, mapOf("a" to "1"), emptyMap(), "m", null))
        core.formInputsDao().insert(FormTitles("m", "Address", "Your address"))
        core.formResponseDao().insert(FormResponseData("m", FormResultType.FormRecordsResult, "Address"))
        core.recordResultDao().insert(RecordResultEntity("m", "r1", null, true))
        core.formErrorDao().insert(FormErrorEntity("m", FormError.ErrorType.ApiResultErrorCode, "No", null))
        // In the read below the citation's row has id 1, which the three cited rows use as
        // parentId for the join.
        core.citationDao().insert(CitationEntity("m", 0))
        core.citedDetailsDao().insert(CitedDetailsEntity(1, CitedDetailsType.InlineMetadata))
        core.citedReferenceDao().insert(CitedReferenceEntity(1, CitedReferenceType.Link, "https://bank/faq", null, "FAQ"))
        // Read back, the claim's two numbers land in claimStartOffset 0 and claimEndOffset 2, and
        // the next argument lands in citedLocationOffset.
        core.citedInlineMetadataDao().insert(CitedInlineMetadataEntity(1, CitationClaim(0, 2), 2, 0))
        core.optionItemDao().insert(OptionSource("o", "Yes", StaticContentFormat.StaticContentFormatType.Text, 0, null, "m"))
        core.routingWorkResultDao().insert(RoutingWorkEntity("w1", RoutingWorkType.Assigned, "m"))
        core.streamingTokenDao().insert(StreamingTokenEntity(StreamingTokenType.MessageStreamingToken, 1, 2L, "m", 0, "t", "H", null))
        // Builds a fresh DaoFactory over the concrete CoreDatabase_Impl on each call; the casts
        // show index 2 yields RegistrationStateDaoImpl and index 14 ChatSessionDaoImpl.
        val factory = { index: Int -> DaoFactory(core as CoreDatabase_Impl, index).invoke() }
        (factory(2) as RegistrationStateDaoImpl).insert(NotificationTokenEntity("d", "token", null, RegistrationState.Registered, "", 1))
        (factory(14) as ChatSessionDaoImpl).insert(ParticipantData("agent", false, null, "Agent", null, "Agent"))
        (factory(14) as ChatSessionDaoImpl).update(ParticipantData("agent", false, null, "Agent", null, "Ana"))

        assertEquals("f https://files/card.png", read("SELECT id, url FROM DatabaseAttachment"))
        assertEquals("i null", read("SELECT imageId, description FROM DatabaseRichLink"))
        assertEquals("w {\"a\":\"1\"} {}", read("SELECT id, queryParams, pathParams FROM DatabaseWebView"))
        assertEquals("Address Your address", read("SELECT formTitle, message FROM DatabaseFormInputs"))
        assertEquals("r1 1", read("SELECT recordReferenceId, isCreated FROM DatabaseRecordResult"))
        // Enum columns hold the constant's name, as here and in the routing, streaming-token and
        // notification status reads.
        assertEquals("ApiResultErrorCode", read("SELECT errorType FROM DatabaseFormError"))
        // Joins the citation with its details, reference and inline metadata through parentId 1; a
        // single row means each table holds exactly one matching child.
        assertEquals("1 InlineMetadata Link FAQ 0 2 2", read("SELECT c.id, d.citedDetailsType, r.citedReferenceType, r.label, " +
            "m.claimStartOffset, m.claimEndOffset, m.citedLocationOffset FROM DatabaseCitation c JOIN DatabaseCitedDetails d ON d.parentId = c.id " +
            "JOIN DatabaseCitedReference r ON r.parentId = c.id JOIN DatabaseCitedInlineMetadata m ON m.parentId = d.parentId"))
        assertEquals("Text 0", read("SELECT type, sortId FROM DatabaseOptionItem"))
        assertEquals("Assigned", read("SELECT workType FROM DatabaseRoutingWorkResult"))
        // valid is NULL after this insert, which read prints as "null".
        assertEquals("MessageStreamingToken H null", read("SELECT tokenType, text, valid FROM DatabaseStreamingToken"))
        assertEquals("Registered", read("SELECT status FROM DatabaseNotificationToken"))
        // "Ana" comes from the second call, so update replaced the row whose subject is "agent".
        assertEquals("Ana", read("SELECT displayName FROM DatabaseParticipant WHERE subject = 'agent'"))
    }
}
