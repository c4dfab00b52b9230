/*
 * Stores a participant row and links it to an entry through the cross-reference table, which the
 * entry query joins on subject.
 */
package app.conversation.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import records.ParticipantData

/** The participant DAO of the chat's database: a participant, and the sender of each entry (its cross reference). */
class ParticipantDaoImpl(val database: RoomDatabase) {

    /**
     * OR REPLACE overwrites a stored participant that has the same key, unlike the shared
     * adapter's id 5, which keeps the stored row; app, role and context may be NULL.
     */
    val insertAdapter = object : EntityInsertAdapter<ParticipantData>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DatabaseParticipant` (`subject`,`isLocal`,`app`,`role`,`context`,`displayName`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ParticipantData) {
            statement.bindText(1, entity.subject)
            statement.bindLong(2, if (entity.isLocal) 1L else 0L)
            entity.app?.let { statement.bindText(3, it) } ?: statement.bindNull(3)
            entity.role?.let { statement.bindText(4, it) } ?: statement.bindNull(4)
            entity.context?.let { statement.bindText(5, it) } ?: statement.bindNull(5)
            statement.bindText(6, entity.displayName)
        }
    }

    /**
     * OR IGNORE skips a cross reference that conflicts with a stored one, so storing the same
     * sender twice adds nothing.
     */
    val senderAdapter = object : EntityInsertAdapter<Pair<String, String>>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseConversationEntryParticipantCrossRef` (`entryId`,`subject`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: Pair<String, String>) {
            statement.bindText(1, entity.first)
            statement.bindText(2, entity.second)
        }
    }

    /** Stores the participant (its latest name and role) as the sender of the entry. */
    suspend fun insertSender(entryId: String, participant: ParticipantData) =
        performSuspending(database, false, true) { connection ->
            insertAdapter.insert(connection, participant)
            // Both inserts run in one write transaction; the participant goes first so that the
            // cross reference names a stored subject.
            senderAdapter.insert(connection, entryId to participant.subject)
        }
}
