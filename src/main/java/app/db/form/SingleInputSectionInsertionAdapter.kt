/*
 * Fills the INSERT statement for single-input sections. It binds the parent entry, the optional
 * next-section input id, the tri-state submitForm, a section-type label and the id at positions 1
 * to 5, in the query's column order.
 */
package app.db.form

import androidx.room.EntityInsertAdapter as EntityInsertionAdapter
import inputs.SectionType
import inputs.SingleInputSectionEntity
import androidx.sqlite.SQLiteStatement

@Suppress(
    "NAME_SHADOWING", "RemoveExplicitTypeArguments", "CAST_NEVER_SUCCEEDS",
    "ReplacePutWithAssignment", "IncompleteDestructuring",
)
internal class SingleInputSectionInsertionAdapter(
    private val dao: SingleInputSectionDao,
) : EntityInsertionAdapter<SingleInputSectionEntity>() {
    protected override fun bind(statement: SQLiteStatement, entity: SingleInputSectionEntity) {
        statement.bindText(index = 1, `value` = entity.parentEntryId)
        val _tmpNextSectionInputId: String? = entity.nextSectionInputId
        if (_tmpNextSectionInputId == null) {
            statement.bindNull(index = 2)
        } else {
            statement.bindText(index = 2, `value` = _tmpNextSectionInputId)
        }
        // submitForm follows the usual nullable mapping: null binds NULL, true binds 1 and false
        // binds 0.
        val _tmp: Boolean? = entity.submitForm
        val _tmp_1: Int? = if (_tmp != null) if (_tmp) 1 else 0 else null
        if (_tmp_1 == null) {
            statement.bindNull(index = 3)
        } else {
            statement.bindLong(index = 3, `value` = _tmp_1.toLong())
        }
        // Positions 4 and 5 are bound only inside the SingleInputSection branch, which writes that
        // constant's name as the label.
        when (entity.sectionType) {
            SectionType.SingleInputSection -> {
                statement.bindText(index = 4, `value` = "SingleInputSection")
                statement.bindLong(index = 5, `value` = entity.id.toLong())
            }
        }
    }

    /**
     * nullif turns a bound id of 0 into NULL, so an entity with id 0 is inserted without an
     * explicit id, while any other id, e.g. 7, is stored as given. Rows that break a constraint
     * are skipped by OR IGNORE.
     */
    protected override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseSingleInputSection` (`parentEntryId`,`nextSectionInputId`,`submitForm`,`sectionType`,`id`) VALUES (?,?,?,?,nullif(?, 0))"
}
