package app.chat

import android.content.Context
import androidx.room.withTransaction
import app.datasource.ConversationDataSource
/* waits for the conversation DAO's reads (CoreDatabase's z() is conversationDao(): fetchEntryByIdAsync, fetchEntriesAsync, whose rows no file holds) and app.mapping.toEntry (a stored entry to the domain's entry), held by no file; EntryPredicate was countEntriesSince's decompiled continuation:
import app.filter.EntryPredicate
import app.mapping.toEntry
*/
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.UUID

class EntryRepository(
    private val context: Context,
    private val orgId: String,
    private val userKey: String
) : ConversationDataSource {

    /**
     * The database is looked up again on every access; this class keeps no reference to it.
     */
    val database: CoreDatabase
        get() = CoreDatabase.CORE_INFO.getInstance(context) as CoreDatabase

/* waits for the conversation DAO's reads (CoreDatabase's z() is conversationDao(): fetchEntryByIdAsync, fetchEntriesAsync, whose rows no file holds) and app.mapping.toEntry (a stored entry to the domain's entry), held by no file:
    override suspend fun getConversation(conversationId: UUID): ConversationEntry? {
        return database.z().fetchEntryByIdAsync(conversationId)?.let { record ->
            record.toEntry()
        }
    }

    override suspend fun getEntryTimestamp(conversationEntryId: UUID): Long? {
        return database.z().fetchEntryByIdAsync(conversationEntryId)?.entry?.data?.timestamp
    }

    override suspend fun getEntries(
        limit: Int,
        lowerThanTimestamp: UUID,
        upperThanTimestamp: Long?,
        allowHiddenEntries: Boolean
    ): List<ConversationEntry> {
        return database.z().fetchEntriesAsync(
            limit,
            upperThanTimestamp ?: Long.MAX_VALUE,
            lowerThanTimestamp,
            allowHiddenEntries
        ).map { record ->
            record.toEntry()
        }
    }
*/

    override suspend fun createConversation(
        id: UUID,
        entries: List<ConversationEntry>,
        dorveNoFields: List<PreChatField>?,
        termsAndConditions: TermsAndConditions?
    ): CoreConversation {
        val conversation = CoreConversation(
            identifier = id,
            userKey = userKey,
            entries = entries,
            dorveNoFields = dorveNoFields,
            termsAndConditions = termsAndConditions,
            dorveNoCompletionTimestamp = if (dorveNoFields != null || termsAndConditions != null) System.currentTimeMillis() else null
        )
        // The conversation is written first and its pre-chat fields after it, in separate
        // transactions. If the second write fails, the conversation stays stored without fields.
        database.withTransaction {
            database.conversationDao().insertConversation(conversation)
        }
        conversation.dorveNoFields?.let { fields ->
            val identifier = conversation.identifier
            database.withTransaction {
                database.conversationDao().insertDorveNoFields(identifier, fields)
            }
        }
        return conversation
    }

    override suspend fun countEntriesSince(
        conversationId: UUID,
        entry: CoreConversationEntry,
    ): Int {
        // An entry with no transcript timestamp counts as zero without touching the database.
        val transcribedAt = entry.transcriptedTimestamp ?: return 0
        val payload = entry.payload
        // Only message and participant change entries are counted
        val count = if (payload is EntryPayload.MessagePayload || payload is EntryPayload.ParticipantChangedPayload) {
            database.withTransaction {
                database.conversationDao().countEntriesWithin(conversationId, transcribedAt)
            }
        } else {
            0
        }
        return count
    }
}
