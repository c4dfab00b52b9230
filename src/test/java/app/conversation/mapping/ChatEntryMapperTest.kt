/*
 * Builds EntryData by hand and maps it with ConversationEntryMapper.toCoreConversationEntry,
 * checking the resulting payload, status, sender and error. message() builds a static-content
 * DatabaseMessageWithRelated whose only optional relation is a rich link. entry() wraps that
 * message with an EntryRecord and a ParticipantData whose local flag picks the subject "local" or
 * "agent". The three tests cover a remote text message read by the other side, a local rich link
 * still sending with a stored error, and an entry with no message row.
 */
package app.conversation.mapping

import app.conversation.entity.component.RichLinkEntity
import app.conversation.entity.entry.EntryData
import app.conversation.model.DatabaseMessage
import app.conversation.model.DatabaseMessageWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import records.EntryErrorData
import records.EntryRecord
import records.ParticipantData
import java.util.UUID

class ChatEntryMapperTest {
    private val conversation = UUID.randomUUID()

    /**
     * Every related part is null except the rich link, so only the base row and that link feed the
     * mapping.
     */
    private fun message(id: String, format: StaticContentFormat.StaticContentFormatType, text: String?, richLink: RichLinkEntity? = null) =
        DatabaseMessageWithRelated(DatabaseMessage(id, Message.ConversationEntryMessageType.StaticContentMessage, format, text, null, null, id, null),
            null, null, null, null, richLink, null, null, null, null)

    /**
     * The id serves as both the entry id and the record's message id; transcript may be null for
     * an entry with no transcript time.
     */
    private fun entry(id: String, message: DatabaseMessageWithRelated?, local: Boolean, status: ConversationEntryStatus, transcript: Long?,
                      timestamp: Long, error: EntryErrorData? = null) =
        EntryData(EntryRecord("Sato", conversation, id, ConversationEntryType.Message, transcript, timestamp, status, error, id, false),
            ParticipantData(if (local) "local" else "agent", local, null, "Agent", null, "Sato"), message, emptyList(), null, null, null,
            null, emptyList(), null)

    @Test
    fun aStoredTextMessageIsReadBackAsItsEntry() {
        // The last argument, 30L, is compared with the transcript time 20L. Since 30 is past 20,
        // the Sent entry comes back as Read.
        val mapped = ConversationEntryMapper.toCoreConversationEntry(
            entry("m1", message("m1", StaticContentFormat.StaticContentFormatType.Text, "Hi"), false, ConversationEntryStatus.Sent, 20L, 10L),
            null, 30L)
        val payload = mapped.payload as EntryPayload.MessagePayload
        assertEquals("m1", payload.id)
        assertEquals(StaticContentFormat.TextFormat("Hi"), payload.content)
        // The other side's entry is read once readUpToOther reaches its transcript time.
        assertEquals(ConversationEntryStatus.Read, mapped.status)
        // A participant that is not local keeps the subject "agent".
        assertEquals("agent", mapped.sender.subject)
    }

    @Test
    fun aRichLinkAndALocalEntryStillSending() {
        val link = RichLinkEntity("img", "Bank", "https://example.com", "https://example.com/a.png", "image/png", "logo", "a.png", "m2")
        // Timestamp set ten seconds in the past, with no transcript or read times, so the
        // still-sending entry is past the five-second window. The stored code 412 is carried
        // along.
        val mapped = ConversationEntryMapper.toCoreConversationEntry(
            entry("m2", message("m2", StaticContentFormat.StaticContentFormatType.RichLink, "", link), true, ConversationEntryStatus.Sending,
                null, System.currentTimeMillis() - 10_000L, EntryErrorData("gone", 412)), null, null)
        val format = (mapped.payload as EntryPayload.MessagePayload).content as StaticContentFormat.RichLinkFormat
        assertEquals("https://example.com", format.linkItem.url)
        // The image is rebuilt from the entity's image url, file name, mime type and the "logo"
        // text.
        assertEquals(FileAsset.ImageAsset.RichLinkImage("https://example.com/a.png", "a.png", null, "image/png", null, "logo"), format.image)
        // A local entry still sending after 5 seconds is shown as failed, with its stored error.
        assertEquals(ConversationEntryStatus.Error, mapped.status)
        // Code 412, HTTP Precondition Failed, maps to PreconditionFailedError.
        assertTrue(mapped.error is NetworkError.PreconditionFailedError)
    }

    @Test
    fun anEntryWithoutItsPayloadRowIsUnknown() {
        // With no message row, the payload falls back to UnknownEntryPayload carrying only the
        // entry id.
        val mapped = ConversationEntryMapper.toCoreConversationEntry(entry("m3", null, false, ConversationEntryStatus.Sent, null, 1L), null, null)
        assertEquals(EntryPayload.UnknownEntryPayload("m3"), mapped.payload)
    }
}
