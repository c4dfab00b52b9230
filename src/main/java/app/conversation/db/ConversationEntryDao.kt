package app.conversation.db

import records.EntryRecord

/**
 * The conversation-entry DAO whose Room implementation is ConversationEntryDaoImpl: an entry's
 * row is stored in one transaction.
 */
abstract class ConversationEntryDao {
    abstract suspend fun performInTransactionEntry(value: EntryRecord)
}
