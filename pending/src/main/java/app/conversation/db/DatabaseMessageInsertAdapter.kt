package app.conversation.db

import app.conversation.converters.MessageConverters
import app.conversation.model.DatabaseMessage

class DatabaseMessageInsertAdapter(
    val daoImpl: DatabaseMessageDaoImpl,
) : A3.g_2<DatabaseMessage>() {

    /**
     * INSERT OR IGNORE silently skips a row that would break a uniqueness constraint, so inserting
     * an entry that already exists leaves the stored row as it was.
     */
    override fun s(): String =
        "INSERT OR IGNORE INTO `DatabaseMessage` (`entryId`,`messageType`,`formatType`,`text`,`inReplyToMessageId`,`messageReason`,`identifier`,`wasRevised`) VALUES (?,?,?,?,?,?,?,?)"

    /**
     * Each placeholder index matches its column's position in the SQL above, from 1 for entryId to
     * 8 for wasRevised.
     */
    override fun n(statement: a3.c_2, value: DatabaseMessage) {
        statement.B(1, value.entryId)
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
        // wasRevised is stored as an integer: true gives 1, false gives 0, null stays null.
        val wasRevisedInt = if (wasRevised != null) if (wasRevised) 1 else 0 else null
        if (wasRevisedInt == null) statement.e(8) else statement.c(8, wasRevisedInt.toLong())
    }
}
