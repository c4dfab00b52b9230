/*
 * Provides a single function object whose behaviour is fixed at construction by the conversation
 * id and action code. The caller must pass the input type that matches the action: a network
 * PreChatField to get a database row tagged with the conversation, or an open SQLiteConnection to
 * run a delete and get back a change count.
 */
package app.conversation.mapping

import androidx.room.util.convertUUIDToByte
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField

import app.database.entity.PreChatFieldEntity as DatabaseDorveNoField

import java.util.UUID

// Action 0 maps a pre-chat field for storage; any other action deletes the conversation's stored fields.
internal class DorveNoFieldTask(
    private val conversationId: UUID,
    private val action: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (action) {
            0 -> {
                // The cast throws ClassCastException when the input does not match action 0, for
                // example a connection passed by mistake.
                val field = input as PreChatField
                // order and maxLength are widened to Long, and choiceListId is filled only for
                // ChoiceListField inputs, otherwise null. valueOf throws IllegalArgumentException
                // if the type names no PreChatFieldType constant.
                DatabaseDorveNoField(
                    field.name,
                    field.order.toLong(),
                    field.labels,
                    PreChatFieldType.valueOf(field.type),
                    field.required,
                    field.maxLength.toLong(),
                    field.userInput,
                    field.errorType,
                    field.isHidden,
                    conversationId,
                    (field as? ChoiceListField)?.choiceListId,
                )
            }

            else -> {
                val connection = input as SQLiteConnection
                val statement = connection.prepare("DELETE FROM DatabaseDorveNoField WHERE conversationId = ?")
                try {
                    // The UUID is bound in the byte form produced by convertUUIDToByte, so stored
                    // ids must use the same encoding to match.
                    statement.bindBlob(1, convertUUIDToByte(conversationId))
                    statement.step()
                    getTotalChangedRows(connection)
                } finally {
                    // Runs even when bind or step throws, so the prepared statement is always
                    // released.
                    statement.close()
                }
            }
        }
}
