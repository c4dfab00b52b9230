package app.conversation.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.util.convertUUIDToByte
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
            statement.bindText(1, entity.senderDisplayName)
            statement.bindBlob(2, convertUUIDToByte(entity.conversationId))
            statement.bindText(3, entity.identifier)
            statement.bindText(4, entity.entryType.name)
            entity.transcriptedTimestamp?.let { statement.bindLong(5, it) } ?: statement.bindNull(5)
            statement.bindLong(6, entity.timestamp)
            statement.bindLong(7, entity.status.ordinal.toLong())
            statement.bindText(8, entity.entryId)
            statement.bindLong(9, if (entity.isDirty) 1L else 0L)
            entity.error?.message?.let { statement.bindText(10, it) } ?: statement.bindNull(10)
            entity.error?.code?.let { statement.bindLong(11, it.toLong()) } ?: statement.bindNull(11)
            statement.bindText(12, entity.entryId)
        }
    }
}
