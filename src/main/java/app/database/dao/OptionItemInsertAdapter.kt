/*
 * Binds one OptionSource to a six-column INSERT OR IGNORE into DatabaseOptionItem. It converts the
 * type through MessageConverters and binds NULL for a missing title or optionValue.
 */
package app.database.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import app.conversation.converters.MessageConverters as DateConverter
import entity.OptionSource

class OptionItemInsertAdapter : EntityInsertAdapter<OptionSource>() {
    /**
     * With OR IGNORE, a row that would violate a constraint is dropped silently, and the stored
     * row keeps its old values.
     */
    override fun createQuery() = "INSERT OR IGNORE INTO `DatabaseOptionItem` (`optionId`,`title`,`type`,`sortId`,`optionValue`,`parentId`) VALUES (?,?,?,?,?,?)"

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
        // type must be a MessageFormat.FormatType; any other value fails the cast with
        // ClassCastException before the statement runs.
        statement.bindText(3, DateConverter.formatTypeToString(entity.type as MessageFormat.FormatType))
        statement.bindLong(4, entity.sortId)
        val optionValue = entity.optionValue
        if (optionValue == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, optionValue)
        }
        statement.bindText(6, entity.parentId)
    }
}
