/*
 * Binds one DatePickerInput to an UPDATE OR ABORT statement that rewrites every column of the
 * DatabaseDatePickerInput row matched by id and parentSectionId. The ten SET placeholders follow
 * the same order as the insert adapter, and two more placeholders carry the key. A constraint
 * violation aborts the statement with an error instead of skipping the row.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import forminput.DatePickerInput

internal class DatePickerInputUpdateAdapter(
    private val dao: DatePickerInputDao
) : EntityDeleteOrUpdateAdapter<DatePickerInput>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseDatePickerInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`dateFormat` = ?,`startDate` = ?,`minimumDate` = ?,`maximumDate` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?"

    override fun bind(statement: SQLiteStatement, entity: DatePickerInput) {
        // The value is read once and reused for placeholder 12, so the WHERE key and the SET value
        // come from the same field.
        val _tmpParentSectionId: Long = entity.parentSectionId.toLong()
        statement.bindLong(1, _tmpParentSectionId.toLong())
        val _tmpId: String = entity.id
        statement.bindText(2, _tmpId)
        val _tmpLabel: String = entity.label
        statement.bindText(3, _tmpLabel)
        val _tmpHintText: String? = entity.hintText
        if (_tmpHintText == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpHintText)
        }
        val _tmpRequired: Int? = entity.required?.let { if(it) 1L else 0L }?.toInt()
        if (_tmpRequired == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, _tmpRequired.toLong())
        }
        val _tmpDateFormat: String? = entity.dateFormat
        if (_tmpDateFormat == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpDateFormat)
        }
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpStartDate)
        }
        val _tmpMinimumDate: String? = entity.minimumDate
        if (_tmpMinimumDate == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpMinimumDate)
        }
        val _tmpMaximumDate: String? = entity.maximumDate
        if (_tmpMaximumDate == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, _tmpMaximumDate)
        }
        statement.bindText(10, dao.inputTypeName(entity.inputType))
        // The key is bound from the entity's own id and parentSectionId, so the SET leaves both
        // unchanged. For example, an entity with id d1 and parentSectionId 3 updates only that
        // row. Changing either field on the entity makes the statement target a different row; it
        // does not re-key this one.
        statement.bindText(11, _tmpId)
        statement.bindLong(12, _tmpParentSectionId)
    }
}
