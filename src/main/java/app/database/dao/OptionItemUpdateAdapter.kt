/*
 * Binds one OptionSource to an UPDATE OR ABORT on DatabaseOptionItem, rewriting all six columns of
 * the row matched by optionId and parentId.
 */
package app.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import app.conversation.converters.MessageConverters as DateConverter
import entity.OptionSource

class OptionItemUpdateAdapter : EntityDeleteOrUpdateAdapter<OptionSource>() {
    /**
     * OR ABORT stops the statement on a constraint violation and undoes its changes. A key pair
     * with no matching row updates nothing and raises no error.
     */
    override fun createQuery() = "UPDATE OR ABORT `DatabaseOptionItem` SET `optionId` = ?,`title` = ?,`type` = ?,`sortId` = ?,`optionValue` = ?,`parentId` = ? WHERE `optionId` = ? AND `parentId` = ?"

    override fun bind(
        statement: SQLiteStatement,
        entity: OptionSource,
    ) {
        statement.bindText(1, entity.optionId)
        val title = entity.title
        if (title == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, title)
        }
        statement.bindText(3, DateConverter.formatTypeToString(entity.type as MessageFormat.FormatType))
        statement.bindLong(4, entity.sortId)
        val optionValue = entity.optionValue
        if (optionValue == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, optionValue)
        }
        statement.bindText(6, entity.parentId)
        // Parameters 7 and 8 repeat the entity's own key. For optionId "a" and parentId "p", the
        // SET writes "a" and "p" back, so the key never changes.
        statement.bindText(7, entity.optionId)
        statement.bindText(8, entity.parentId)
    }
}
