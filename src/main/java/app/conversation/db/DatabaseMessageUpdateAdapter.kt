/*
 * Room update adapter for DatabaseMessage that rewrites every column of the row matching the
 * message's entryId. bind fills parameters 1 to 8 the same way the insert adapter does, then binds
 * entryId again as parameter 9 for the WHERE clause.
 */
package app.conversation.db

import app.conversation.converters.MessageConverters
import app.conversation.model.DatabaseMessage
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class DatabaseMessageUpdateAdapter(
    val daoImpl: DatabaseMessageDaoImpl,
) : EntityDeleteOrUpdateAdapter<DatabaseMessage>() {

    /**
     * With OR ABORT, a constraint violation stops this statement and raises an error. entryId also
     * appears in SET, so the key is rewritten with the same value it is matched on.
     */
    override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseMessage` SET `entryId` = ?,`messageType` = ?,`formatType` = ?,`text` = ?,`inReplyToMessageId` = ?,`messageReason` = ?,`identifier` = ?,`wasRevised` = ? WHERE `entryId` = ?"

    override fun bind(statement: SQLiteStatement, value: DatabaseMessage) {
        // entryId is read once so that the SET value at 1 and the WHERE value at 9 are always the
        // same.
        val entryId = value.entryId
        statement.bindText(1, entryId)
        statement.bindText(2, daoImpl.messageTypeToString(value.messageType))
        statement.bindText(3, MessageConverters.formatTypeToString(value.formatType))
        val text = value.text
        if (text == null) statement.bindNull(4) else statement.bindText(4, text)
        val inReplyToMessageId = value.inReplyToMessageId
        if (inReplyToMessageId == null) statement.bindNull(5) else statement.bindText(5, inReplyToMessageId)
        val messageReason = value.messageReason
        if (messageReason == null) statement.bindNull(6) else statement.bindText(6, daoImpl.messageReasonToString(messageReason))
        statement.bindText(7, value.identifier)
        val wasRevised = value.wasRevised
        // Same mapping as in the insert adapter. For example, true binds 1 and null binds NULL to
        // parameter 8.
        val wasRevisedInt = if (wasRevised != null) if (wasRevised) 1 else 0 else null
        if (wasRevisedInt == null) statement.bindNull(8) else statement.bindLong(8, wasRevisedInt.toLong())
        // the key is bound again for the WHERE clause
        statement.bindText(9, entryId)
    }
}
