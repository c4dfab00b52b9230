package app.conversation.db

import androidx.room.EntityInsertAdapter
import androidx.room.util.convertUUIDToByte
import androidx.sqlite.SQLiteStatement
import records.EntryRecord

/**
 * The insert adapters of DatabaseConversationEntry that ConversationEntryDaoImpl builds: [kind] 0
 * keeps a row already stored (INSERT OR IGNORE), 1 replaces it (INSERT OR REPLACE). The entry type
 * is stored as the DAO's own text for it.
 */
class ConversationRepository2(val dao: ConversationEntryDaoImpl, val kind: Int) : EntityInsertAdapter<EntryRecord>() {

    override fun createQuery(): String =
        (if (kind == 0) "INSERT OR IGNORE" else "INSERT OR REPLACE") +
            " INTO `DatabaseConversationEntry` (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: EntryRecord) {
        statement.bindText(1, entity.senderDisplayName)
        statement.bindBlob(2, convertUUIDToByte(entity.conversationId))
        statement.bindText(3, entity.identifier)
        statement.bindText(4, dao.entryTypeToString(entity.entryType))
        entity.transcriptedTimestamp?.let { statement.bindLong(5, it) } ?: statement.bindNull(5)
        statement.bindLong(6, entity.timestamp)
        statement.bindLong(7, entity.status.ordinal.toLong())
        statement.bindText(8, entity.entryId)
        statement.bindLong(9, if (entity.isDirty) 1L else 0L)
        entity.error?.message?.let { statement.bindText(10, it) } ?: statement.bindNull(10)
        entity.error?.code?.let { statement.bindLong(11, it.toLong()) } ?: statement.bindNull(11)
    }
}
