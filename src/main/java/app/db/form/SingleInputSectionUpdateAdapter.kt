/*
 * Fills the UPDATE statement for single-input sections, matching the row by id alone. Positions 1
 * to 5 repeat the insertion adapter's values, and position 6 binds the WHERE key.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter as EntityUpdateAdapter
import inputs.SectionType
import inputs.SingleInputSectionEntity
import androidx.sqlite.SQLiteStatement

@Suppress(
    "NAME_SHADOWING", "RemoveExplicitTypeArguments", "CAST_NEVER_SUCCEEDS",
    "ReplacePutWithAssignment", "IncompleteDestructuring",
)
internal class SingleInputSectionUpdateAdapter(
    private val dao: SingleInputSectionDao,
) : EntityUpdateAdapter<SingleInputSectionEntity>() {
    /**
     * OR ABORT raises an error on a constraint clash rather than skipping the row. Unlike the
     * insert, id has no nullif here, so 0 is matched and written as 0.
     */
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseSingleInputSection` SET `parentEntryId` = ?,`nextSectionInputId` = ?,`submitForm` = ?,`sectionType` = ?,`id` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: SingleInputSectionEntity) {
        statement.bindText(index = 1, `value` = entity.parentEntryId)
        val _tmpNextSectionInputId: String? = entity.nextSectionInputId
        if (_tmpNextSectionInputId == null) {
            statement.bindNull(index = 2)
        } else {
            statement.bindText(index = 2, `value` = _tmpNextSectionInputId)
        }
        // A null submitForm clears the stored flag to NULL, while true and false store 1 and 0.
        val _tmp: Boolean? = entity.submitForm
        val _tmp_1: Int? = if (_tmp != null) if (_tmp) 1 else 0 else null
        if (_tmp_1 == null) {
            statement.bindNull(index = 3)
        } else {
            statement.bindLong(index = 3, `value` = _tmp_1.toLong())
        }
        when (entity.sectionType) {
            SectionType.SingleInputSection -> {
                statement.bindText(index = 4, `value` = "SingleInputSection")
                statement.bindLong(index = 5, `value` = entity.id.toLong())
                // The same id fills both SET and WHERE, e.g. id 7 binds 7 at positions 5 and 6, so
                // the matched row keeps its id.
                statement.bindLong(index = 6, `value` = entity.id.toLong())
            }
        }
    }
}
