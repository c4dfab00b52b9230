package app.conversation.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import records.EntryRecord

/**
 * The entry DAO's write of one entry: type 0 inserts [entity] (INSERT OR IGNORE, EntryDaoImpl's adapter), any other
 * type updates the row of its entryId.
 */
class EntryWriteBlock(val dao: EntryDao, val entity: EntryRecord, val type: Int) : (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any =
        when (type) {
            0 -> EntryDaoImpl(dao.database).insertAdapter.insert(connection, entity)
            else -> updateAdapter.handle(connection, entity)
        }

    private val updateAdapter = object : EntityDeleteOrUpdateAdapter<EntryRecord>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `DatabaseConversationEntry` SET `senderDisplayName` = ?,`conversationId` = ?,`identifier` = ?,`entryType` = ?,`transcriptedTimestamp` = ?,`timestamp` = ?,`status` = ?,`entryId` = ?,`isDirty` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `entryId` = ?"

        override fun bind(statement: SQLiteStatement, entity: EntryRecord) {
            bindEntry(statement, entity)
            statement.bindText(12, entity.entryId)
        }
    }
}
