/*
 * Builds and fills the UPDATE statement for select inputs. Positions 1 to 8 carry the new column
 * values exactly as the insertion adapter binds them. Positions 9 and 10 carry the row key, id and
 * parentSectionId, that the WHERE clause matches.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter as EntityUpdateAdapter
import inputs.SelectInputEntity
import androidx.sqlite.SQLiteStatement

@Suppress(
    "NAME_SHADOWING", "RemoveExplicitTypeArguments", "CAST_NEVER_SUCCEEDS",
    "ReplacePutWithAssignment", "IncompleteDestructuring",
)
internal class SelectInputUpdateAdapter(private val dao: SelectInputDao) :
    EntityUpdateAdapter<SelectInputEntity>() {
    /**
     * OR ABORT makes a constraint clash fail the statement with an error instead of skipping it.
     * id and parentSectionId are set to the same values they are matched on, so this update never
     * changes a row's key.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseSelectInput` SET `parentSectionId` = ?,`id` = ?,`label` = ?,`hintText` = ?,`required` = ?,`multipleSelection` = ?,`selectedOptionIndex` = ?,`inputType` = ? WHERE `id` = ? AND `parentSectionId` = ?"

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
        val _tmp: Boolean? = entity.required
        val _tmp_1: Int? = if (_tmp != null) if (_tmp) 1 else 0 else null
        if (_tmp_1 == null) {
            statement.bindNull(index = 5)
        } else {
            statement.bindLong(index = 5, `value` = _tmp_1.toLong())
        }
        // As on insert, a null required or selectedOptionIndex overwrites the stored value with
        // NULL.
        statement.bindLong(index = 6, `value` = (if (entity.multipleSelection) 1 else 0).toLong())
        val _tmpSelectedOptionIndex: Int? = entity.selectedOptionIndex
        if (_tmpSelectedOptionIndex == null) {
            statement.bindNull(index = 7)
        } else {
            statement.bindLong(index = 7, `value` = _tmpSelectedOptionIndex.toLong())
        }
        statement.bindText(index = 8, `value` = dao.inputTypeName(inputType = entity.inputType))
        // The key binds in WHERE order, id then parentSectionId. For id "a" in section 3,
        // positions 9 and 10 get "a" and 3. An entity with no matching row changes nothing.
        statement.bindText(index = 9, `value` = entity.id)
        statement.bindLong(index = 10, `value` = entity.parentSectionId.toLong())
    }
}
