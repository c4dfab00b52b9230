/*
 * Writes and reads a conversation's rows through the Room connection: deployments, conversations,
 * pre-chat fields and counts of entries. insertDeployment has to run before insertConversation,
 * because the conversation's insert takes its developerName from a stored deployment row and
 * writes nothing when no deployment matches. Pre-chat fields go through the core database's own
 * field DAO, and dorveNoAttributes reads them back as an ordered map. Each statement prepared by
 * hand is closed in a finally block, so it is released even when binding or stepping throws.
 */
package app.conversation.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.convertUUIDToByte
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.conversation.mapping.DorveNoFieldTask
import app.database.entity.PreChatFieldEntity
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.util.UUID
import records.ConversationRecord

/**
 * The conversation DAO of the chat's database (DaoProvider kind 0): a conversation is stored under
 * its deployment, which is stored first (the conversation's foreign key).
 */
class ConversationDaoImpl(val database: RoomDatabase) {

    /**
     * Binds the pair as developerName, then organizationId; OR IGNORE skips a row that conflicts
     * with one already stored, so a repeated call keeps the first organizationId.
     */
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

        // The UUID is stored as bytes, the same form the other queries bind to match a
        // conversation; a null createdAt becomes NULL.
        override fun bind(statement: SQLiteStatement, entity: ConversationRecord) {
            statement.bindBlob(1, convertUUIDToByte(entity.identifier))
            statement.bindText(2, entity.developerName)
            val createdAt = entity.createdAt
            if (createdAt == null) statement.bindNull(3) else statement.bindLong(3, createdAt)
            statement.bindLong(4, entity.lastActivityTimestamp)
        }
    }

    /** Stores the deployment of the organization once: the one its conversations are stored under. */
    suspend fun insertDeployment(developerName: String, organizationId: String) =
        performSuspending(database, false, true) { connection -> deploymentAdapter.insert(connection, developerName to organizationId) }

    /**
     * Stores a conversation of the core (EntryRepository.createConversation) once, with its pre-chat submission time and
     * terms: under the deployment it names, else under the one stored (the conversation's foreign key).
     */
    suspend fun insertConversation(conversation: CoreConversation) =
        performSuspending(database, false, true) { connection ->
            val statement = connection.prepare("INSERT OR IGNORE INTO `DatabaseConversation` (`identifier`,`developerName`,`createdAt`," +
                "`lastActivityTimestamp`,`dorveNoSubmissionTimestamp`,`isTermsAndConditionsEnabled`,`isTermsAndConditionsRequired`,`label`," +
                "`isChecked`) SELECT ?,`developerName`,?,?,?,?,?,?,? FROM `DatabaseDeployment` WHERE `developerName` = coalesce(?, `developerName`) LIMIT 1")
            try {
                val terms = conversation.termsAndConditions
                // Helpers that write NULL for a missing value; flag maps true to 1, false to 0 and
                // null to NULL.
                fun long(i: Int, value: Long?) = if (value == null) statement.bindNull(i) else statement.bindLong(i, value)
                fun flag(i: Int, value: Boolean?) = long(i, value?.let { if (it) 1L else 0L })
                // Placeholders 1 to 8 fill every inserted column but developerName, which comes
                // from the selected deployment row; placeholder 9 is the WHERE filter. With
                // conversationSource null, coalesce compares developerName with itself, so any
                // stored deployment matches and LIMIT 1 takes one; with "a", only the deployment
                // named "a" matches, and with no match nothing is inserted.
                statement.bindBlob(1, convertUUIDToByte(conversation.identifier))
                long(2, conversation.createdAt)
                statement.bindLong(3, conversation.lastActivityTimestamp)
                long(4, conversation.dorveNoCompletionTimestamp)
                // The enabled flag is 1 when terms are present and NULL, not 0, when they are
                // absent; in that case the required flag, label and isChecked are NULL too.
                flag(5, if (terms == null) null else true)
                flag(6, terms?.isTermsAndConditionsRequired)
                terms?.label?.let { statement.bindText(7, it) } ?: statement.bindNull(7)
                flag(8, terms?.isAccepted)
                conversation.conversationSource?.let { statement.bindText(9, it) } ?: statement.bindNull(9)
                statement.step()
            } finally {
                statement.close()
            }
        }

    /** Stores the conversation's submitted pre-chat fields (their rows as DorveNoFieldTask maps them). */
    suspend fun insertDorveNoFields(conversationId: UUID, fields: List<PreChatField>) =
        (database as CoreDatabase).dorveNoFieldDao().insertList(fields.map { DorveNoFieldTask(conversationId, 0).invoke(it) as PreChatFieldEntity })

    /** How many of the conversation's entries the server transcribed after [transcribedAt]. */
    suspend fun countEntriesWithin(conversationId: UUID, transcribedAt: Long): Int =
        performSuspending(database, true, false) { connection ->
            val statement = connection.prepare("SELECT COUNT(*) FROM `DatabaseConversationEntry` WHERE `conversationId` = ? AND `transcriptedTimestamp` > ?")
            try {
                statement.bindBlob(1, convertUUIDToByte(conversationId))
                // The comparison is strict, and a NULL timestamp never satisfies it: with
                // transcribedAt 100, an entry at 100 is not counted and one at 101 is.
                statement.bindLong(2, transcribedAt)
                // COUNT(*) returns one row even when nothing matches, so the result is 0 then; the
                // else branch covers a step that yields no row.
                if (statement.step()) statement.getLong(0).toInt() else 0
            } finally {
                statement.close()
            }
        }

    /** The conversation's stored pre-chat fields that hold an entry: name to what was entered. */
    suspend fun dorveNoAttributes(conversationId: UUID): Map<String, String> =
        performSuspending(database, true, false) { connection ->
            val statement = connection.prepare("SELECT `name`, `userInput` FROM `DatabaseDorveNoField` WHERE `conversationId` = ? AND `userInput` != '' ORDER BY `order`")
            try {
                statement.bindBlob(1, convertUUIDToByte(conversationId))
                // The LinkedHashMap keeps the ORDER BY order. Rows whose userInput is NULL also
                // fail the != '' filter. When two fields share a name, the later value wins but
                // keeps the earlier field's position.
                val attributes = LinkedHashMap<String, String>()
                while (statement.step()) attributes[statement.getText(0)] = statement.getText(1)
                attributes
            } finally {
                statement.close()
            }
        }
}
