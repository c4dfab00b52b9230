package app.conversation.db

import app.conversation.converters.MessageConverters
import app.conversation.model.DatabaseMessage

class DatabaseMessageUpdateAdapter(
    val daoImpl: DatabaseMessageDaoImpl,
) : y8.a_2<DatabaseMessage>() {

    /**
     * UPDATE OR ABORT stops the statement and backs out its changes when a constraint fails; an
     * entryId that matches no row changes nothing.
     */
    override fun B(): String =
        "UPDATE OR ABORT `DatabaseMessage` SET `entryId` = ?,`messageType` = ?,`formatType` = ?,`text` = ?,`inReplyToMessageId` = ?,`messageReason` = ?,`identifier` = ?,`wasRevised` = ? WHERE `entryId` = ?"

    /**
     * Indexes 1 to 8 follow the SET list in order and index 9 is the WHERE key, so adding a column
     * shifts the key's index.
     */
    override fun l(statement: a3.c_2, value: DatabaseMessage) {
        val entryId = value.entryId
        statement.B(1, entryId)
        statement.B(2, daoImpl.messageTypeToString(value.messageType))
        statement.B(3, MessageConverters.formatTypeToString(value.formatType))
        val text = value.text
        if (text == null) statement.e(4) else statement.B(4, text)
        val inReplyToMessageId = value.inReplyToMessageId
        if (inReplyToMessageId == null) statement.e(5) else statement.B(5, inReplyToMessageId)
        val messageReason = value.messageReason
        if (messageReason == null) statement.e(6) else statement.B(6, daoImpl.messageReasonToString(messageReason))
        statement.B(7, value.identifier)
        val wasRevised = value.wasRevised
        // Same 1, 0 or null encoding as the insert adapter, so both write wasRevised alike.
        val wasRevisedInt = if (wasRevised != null) if (wasRevised) 1 else 0 else null
        if (wasRevisedInt == null) statement.e(8) else statement.c(8, wasRevisedInt.toLong())
        // the key is bound again for the WHERE clause
        statement.B(9, entryId)
    }
}
