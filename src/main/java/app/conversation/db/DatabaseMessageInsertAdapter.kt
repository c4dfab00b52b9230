/*
 * Room insert adapter for DatabaseMessage. createQuery supplies the statement, and bind fills its
 * eight parameters from one message, turning enums into text through the owning DAO and
 * MessageConverters. Nullable columns receive SQL NULL, and wasRevised is stored as 1, 0 or NULL.
 */
package app.conversation.db

import app.conversation.converters.MessageConverters
import app.conversation.model.DatabaseMessage
import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class DatabaseMessageInsertAdapter(
    val daoImpl: DatabaseMessageDaoImpl,
) : EntityInsertAdapter<DatabaseMessage>() {

    /**
     * With OR IGNORE, SQLite skips a row that breaks a uniqueness constraint instead of raising an
     * error, so an existing row stays unchanged.
     */
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseMessage` (`entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised`) VALUES (?,?,?,?,?,?,?,?)"

    /**
     * Indices are 1-based and follow the column order in createQuery. The update adapter repeats
     * this order, so any change here must be made there as well.
     */
    override fun bind(statement: SQLiteStatement, value: DatabaseMessage) {
        statement.bindText(1, value.entryId)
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
        // True maps to 1, false to 0 and null to null. For example, wasRevised = false binds 0 to
        // parameter 8.
        val wasRevisedInt = if (wasRevised != null) if (wasRevised) 1 else 0 else null
        if (wasRevisedInt == null) statement.bindNull(8) else statement.bindLong(8, wasRevisedInt.toLong())
    }
}
