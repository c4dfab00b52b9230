package app.conversation.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertUUIDToByte
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.database.conversation.DatabaseQueryFunction
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import records.EntryRecord

/**
 * The entry DAO of the chat's database: an entry is stored once, as it first comes (sent or
 * received); later its status only moves forward (DatabaseQueryFunction kind 14).
 */
class EntryDaoImpl(val database: RoomDatabase) {

    val insertAdapter = object : EntityInsertAdapter<EntryRecord>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseConversationEntry` (`senderDisplayName`,`conversationId`,`identifier`,`entryType`,`transcriptedTimestamp`,`timestamp`,`status`,`entryId`,`isDirty`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: EntryRecord) {
            bindEntry(statement, entity)
        }
    }

    suspend fun insertEntry(entry: EntryRecord) = performSuspending(database, false, true) { connection ->
        insertAdapter.insert(connection, entry)
    }

    /** The stored status of the entry (by entry id or identifier), or null when none is stored. */
    suspend fun status(entryId: String): ConversationEntryStatus? = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT status FROM DatabaseConversationEntry WHERE entryId = ? OR identifier = ?").use {
            it.bindText(1, entryId)
            it.bindText(2, entryId)
            if (it.step()) ConversationEntryStatus.fromValue(it.getLong(0).toInt()) else null
        }
    }

    /** Moves the status of the entry (by entry id or identifier) forward; answers how many rows changed. */
    suspend fun updateStatus(entryId: String, status: ConversationEntryStatus): Int =
        performSuspending(database, false, true, DatabaseQueryFunction(14, status, entryId)) as Int
}

/** Binds an entry's eleven columns in the order of the entry table's insert (the update's key follows them). */
fun bindEntry(statement: SQLiteStatement, entity: EntryRecord) {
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
}
