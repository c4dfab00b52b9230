/*
 * One Robolectric test that saves a rich-link message and a web-view message through
 * ConversationEntryRepository into a conversation set up directly in the database. It then reads
 * their DatabaseRichLink and DatabaseWebView rows back by parentEntryId with raw SQL. It also
 * checks how often the repository handed a TemplatedWebView to its callback.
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
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameterValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.ValueType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ChatEntryLinksTest {

    @Test
    fun aRichLinkAndAWebViewAreSavedWithTheirRows() = runBlocking {
        // Installed before the database is opened, as in the other storage tests.
        DeviceKeyStore.install()
        val context = RuntimeEnvironment.getApplication()
        val database = CoreDatabase.CORE_INFO.getInstance(context) as CoreDatabase
        val conversation = UUID.randomUUID()
        // The deployment and conversation rows go in directly through the DAO before any entry is
        // saved into that conversation.
        database.conversationDao().insertDeployment("Bank_Chat", "00D000000000001")
        database.conversationDao().insertConversation(CoreConversation(conversation, conversationSource = "Bank_Chat"))
        val handled = mutableListOf<TemplatedWebView>()
        // Every TemplatedWebView the repository passes to its callback is collected in handled and
        // checked at the end.
        val repository = ConversationEntryRepository(context, EntryRepository(context, "00D000000000001", "user")) { handled += it }
        val agent = CoreParticipant("agent", false, roleType = ParticipantRoleType.Agent, displayName = "Sato")
        // The entry id and message id are the same string, so parentEntryId in the queries is that
        // id. Every entry shares timestamp 10, and only the transcripted one differs. runBlocking
        // is needed because saveEntry suspends and this local function does not.
        fun save(id: String, transcript: Long, format: StaticContentFormat) = runBlocking {
            repository.saveEntry(CoreConversationEntry("Sato", conversation, agent, EntryPayload.MessagePayload(id,
                Message.StaticContentMessage(id, content = format)), ConversationEntryType.Message, id, transcript, 10L,
                ConversationEntryStatus.Sent), true) {}
        }
        save("l1", 20L, StaticContentFormat.RichLinkFormat(null, LinkItem("https://example.com", TitleItem.TitleLinkItem("Bank")), "see"))
        save("w1", 21L, StaticContentFormat.WebViewFormat("s1", TitleItem.DefaultTitleItem("Survey"),
            listOf(SurveyParameter("q", SurveyParameterValue(ValueType.TextValue, "1"))), "https://example.com/survey"))
        val db = database.openHelper.readableDatabase
        db.query("SELECT title, url, assetUrl, mimeType, name FROM DatabaseRichLink WHERE parentEntryId = 'l1'").use {
            // Five columns are joined by single spaces: Bank, the url and three empty strings
            // leave three trailing spaces, whereas a null column would print as null.
            it.moveToFirst()
            // A link without an image stores an empty one.
            assertEquals("Bank https://example.com   ", (0..4).joinToString(" ") { i -> it.getString(i) })
        }
        db.query("SELECT title, url, formattedUrl FROM DatabaseWebView WHERE parentEntryId = 'w1'").use {
            it.moveToFirst()
            // formattedUrl is the survey url with its one parameter appended as a query: q and its
            // text value 1 give ?q=1.
            assertEquals("Survey https://example.com/survey https://example.com/survey?q=1", (0..2).joinToString(" ") { i -> it.getString(i) })
        }
        // Of the two saves, only the web-view message reached the callback, once.
        assertEquals(1, handled.size)
    }
}
