package app.conversation.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertUUIDToByte
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import records.ConversationRecord

/**
 * The conversation DAO of the chat's database (DaoProvider kind 0): a conversation is stored under
 * its deployment, which is stored first (the conversation's foreign key).
 */
class ConversationDaoImpl(val database: RoomDatabase) {

    val deploymentAdapter = object : EntityInsertAdapter<Pair<String, String>>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseDeployment` (`developerName`,`organizationId`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: Pair<String, String>) {
            statement.bindText(1, entity.first)
            statement.bindText(2, entity.second)
        }
    }

    val insertAdapter = object : EntityInsertAdapter<ConversationRecord>() {
        override fun createQuery(): String =
            "INSERT OR IGNORE INTO `DatabaseConversation` (`identifier`,`developerName`,`createdAt`,`lastActivityTimestamp`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ConversationRecord) {
            statement.bindBlob(1, convertUUIDToByte(entity.identifier))
            statement.bindText(2, entity.developerName)
            val createdAt = entity.createdAt
            if (createdAt == null) statement.bindNull(3) else statement.bindLong(3, createdAt)
            statement.bindLong(4, entity.lastActivityTimestamp)
        }
    }

    /** Stores the conversation (and its deployment of the organization) once; a stored one stays as it is. */
    suspend fun insertConversation(conversation: ConversationRecord, organizationId: String) =
        performSuspending(database, false, true) { connection ->
            deploymentAdapter.insert(connection, conversation.developerName to organizationId)
            insertAdapter.insert(connection, conversation)
        }
}
