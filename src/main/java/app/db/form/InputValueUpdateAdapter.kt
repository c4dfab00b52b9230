/*
 * Binds one FormInputField to an UPDATE OR ABORT that rewrites every DatabaseInputValue column of
 * the row matched by id. It uses the same InputValueDao mappers and NULL handling as the insert
 * adapter.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.value.Value
import forminput.FormInputField

internal class InputValueUpdateAdapter(
    private val dao: InputValueDao
) : EntityDeleteOrUpdateAdapter<FormInputField>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseInputValue` SET `parentEntryId` = ?,`inputValueType` = ?,`inputValueId` = ?,`inputValueLabel` = ?,`valueType` = ?,`value` = ?,`id` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: FormInputField) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, dao.inputValueTypeName(entity.inputValueType))
        statement.bindText(3, entity.inputValueId)
        val _tmpInputValueLabel: String? = entity.inputValueLabel
        if (_tmpInputValueLabel == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpInputValueLabel)
        }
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
        // The same id fills placeholder 7 and the WHERE key at placeholder 8, so an update never
        // changes a row's id. An entity still holding 0 matches a row only if one has id 0. The
        // insert adapter never writes such a row, because nullif turns 0 into NULL.
        val _tmp: Long = entity.id
        statement.bindLong(7, _tmp)
        statement.bindLong(8, _tmp)
    }
}
