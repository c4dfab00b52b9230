/*
 * Builds and fills the INSERT statement for select inputs, with one positional parameter per
 * column in the order the query lists them. Reordering columns in the SQL therefore means
 * renumbering every bind call below.
 */
package app.db.form

import androidx.room.EntityInsertAdapter as EntityInsertionAdapter
import inputs.SelectInputEntity
import androidx.sqlite.SQLiteStatement

@Suppress(
    "NAME_SHADOWING", "RemoveExplicitTypeArguments", "CAST_NEVER_SUCCEEDS",
    "ReplacePutWithAssignment", "IncompleteDestructuring",
)
internal class SelectInputInsertionAdapter(
    private val dao: SelectInputDao,
) : EntityInsertionAdapter<SelectInputEntity>() {
    protected override fun bind(statement: SQLiteStatement, entity: SelectInputEntity) {
        statement.bindLong(index = 1, `value` = entity.parentSectionId.toLong())
        statement.bindText(index = 2, `value` = entity.id)
        statement.bindText(index = 3, `value` = entity.label)
        val _tmpHintText: String? = entity.hintText
        if (_tmpHintText == null) {
            statement.bindNull(index = 4)
        } else {
            statement.bindText(index = 4, `value` = _tmpHintText)
        }
        // required is tri-state: null binds SQL NULL, true binds 1 and false binds 0.
        // multipleSelection below is non-null, so it always binds 0 or 1.
        val _tmp: Boolean? = entity.required
        val _tmp_1: Int? = if (_tmp != null) if (_tmp) 1 else 0 else null
        if (_tmp_1 == null) {
            statement.bindNull(index = 5)
        } else {
            statement.bindLong(index = 5, `value` = _tmp_1.toLong())
        }
        statement.bindLong(index = 6, `value` = (if (entity.multipleSelection) 1 else 0).toLong())
        // A missing selection index stores NULL rather than 0, so 0 stays a real index for the
        // first option.
        val _tmpSelectedOptionIndex: Int? = entity.selectedOptionIndex
        if (_tmpSelectedOptionIndex == null) {
            statement.bindNull(index = 7)
        } else {
            statement.bindLong(index = 7, `value` = _tmpSelectedOptionIndex.toLong())
        }
        statement.bindText(index = 8, `value` = dao.inputTypeName(inputType = entity.inputType))
    }

    /**
     * OR IGNORE skips, without error, a row that breaks a uniqueness or not-null constraint, so
     * inserting the same key twice keeps the first copy.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseSelectInput` (`parentSectionId`,`id`,`label`,`hintText`,`required`,`multipleSelection`,`selectedOptionIndex`,`inputType`) VALUES (?,?,?,?,?,?,?,?)"
}
