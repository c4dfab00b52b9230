package app.conversation.mapping

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import records.EntryErrorData
import records.EntryRecord

/**
 * The entry's own row (DatabaseConversationEntry) as ConversationEntryRepository stores it: keyed by the entry's id, which its
 * payload's rows take as parent; an entry not yet from the server (isRemote false) is stored dirty.
 */
fun ConversationEntryMapper.toBaseEntry(entry: ConversationEntry, isRemote: Boolean): EntryRecord =
    EntryRecord(
        entry.senderDisplayName.orEmpty(),
        entry.conversationId,
        entry.identifier,
        entry.entryType,
        (entry as? CoreConversationEntry)?.transcriptedTimestamp,
        entry.timestamp,
        entry.status,
        if (entry.status == ConversationEntryStatus.Error) EntryErrorData(entry.error?.message, entry.error?.code) else null,
        entry.entryId,
        !isRemote
    )
