/*
 * Binds one FormInputField to an INSERT OR IGNORE into DatabaseInputValue, with id bound last so
 * the nullif in createQuery can act on it. Enum fields pass through the InputValueDao mappers
 * before binding.
 */
package app.db.form

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import forminput.FormInputField

internal class InputValueInsertionAdapter(
    private val dao: InputValueDao
) : EntityInsertAdapter<FormInputField>() {
    // An id of 0 is bound as NULL through nullif so that SQLite generates the row id.
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseInputValue` (`parentEntryId`,`inputValueType`,`inputValueId`,`inputValueLabel`,`valueType`,`value`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"

    override fun bind(
        statement: SQLiteStatement,
        entity: FormInputField
    ) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, dao.inputValueTypeName(entity.inputValueType))
        statement.bindText(3, entity.inputValueId)
        val _tmpInputValueLabel: String? = entity.inputValueLabel
        if (_tmpInputValueLabel == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpInputValueLabel)
        }
        // valueType is checked for null before mapping, because valueTypeName takes a non-null
        // Value.ValueType. A null type is stored as NULL.
        val _tmpValueType: Value.ValueType? = entity.valueType
        if (_tmpValueType == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, dao.valueTypeName(_tmpValueType))
        }
        val _tmpValue: String? = entity.value
        if (_tmpValue == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpValue)
        }
        // The id is bound as a plain Long, and 0 becomes NULL inside the SQL. Any other value, for
        // example 42, is inserted as given, and the row is skipped if id 42 already exists.
        statement.bindLong(7, entity.id)
    }
}
