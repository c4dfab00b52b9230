package app.conversation.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import records.EntryRecord

/**
 * The insert adapters of DatabaseConversationEntry that ConversationEntryDaoImpl builds: [kind] 0
 * keeps a row already stored (INSERT OR IGNORE), 1 replaces it (INSERT OR REPLACE).
 * The columns are bound as EntryDaoImpl's (bindEntry).
 */
class ConversationRepository2(val dao: ConversationEntryDaoImpl, val kind: Int) : EntityInsertAdapter<EntryRecord>() {

    override fun createQuery(): String =
        (if (kind == 0) "INSERT OR IGNORE" else "INSERT OR REPLACE") +
            " INTO `DatabaseConversationEntry` (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: EntryRecord) {
        bindEntry(statement, entity)
    }
}
