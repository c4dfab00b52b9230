package app.datasource

import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.UUID

/**
 * The chat's local store of conversations and their entries (EntryRepository). Its reads (getConversation, getEntryTimestamp,
 * getEntries) wait with EntryRepository's bodies for the conversation DAO's reads.
 */
interface ConversationDataSource {
    /** Stores a new conversation made on this side with its entries, pre-chat fields and terms. */
    suspend fun createConversation(
        id: UUID,
        entries: List<ConversationEntry>,
        dorveNoFields: List<PreChatField>?,
        termsAndConditions: TermsAndConditions?
    ): CoreConversation

    /** How many of the conversation's entries came after [entry] (a message or participant change; else 0). */
    suspend fun countEntriesSince(conversationId: UUID, entry: CoreConversationEntry): Int
}
