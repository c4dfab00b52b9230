/*
 * Binds one DatePickerInput to an INSERT OR IGNORE statement for the DatabaseDatePickerInput
 * table. Placeholder numbers in bind follow the column order in createQuery. A row that conflicts
 * with an existing key is skipped rather than raising an error.
 */
package app.db.form

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import forminput.DatePickerInput

internal class DatePickerInputInsertionAdapter(
    private val dao: DatePickerInputDao
) : EntityInsertAdapter<DatePickerInput>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseDatePickerInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`dateFormat`,`startDate`,`minimumDate`,`maximumDate`,`inputType`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    /**
     * Each null field gets an explicit bindNull, so no value from an earlier binding of the same
     * statement can remain in that slot; for example, a null hintText leaves column 4 NULL.
     */
    override fun bind(statement: SQLiteStatement, entity: DatePickerInput) {
        statement.bindLong(1, entity.parentSectionId.toLong())
        statement.bindText(2, entity.id)
        statement.bindText(3, entity.label)
        val _tmpHintText: String? = entity.hintText
        if (_tmpHintText == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpHintText)
        }
        // required maps true to 1, false to 0 and null to NULL. The Long is narrowed to Int and
        // then widened back to Long for binding, which leaves 0 and 1 unchanged.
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
    }
}
