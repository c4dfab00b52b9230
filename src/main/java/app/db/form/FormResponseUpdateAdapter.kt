/*
 * Binds one FormResponseData to an UPDATE OR ABORT that rewrites the three DatabaseFormResponse
 * columns of the row matched by parentEntryId. resultType is mapped through FormResultDao, as in
 * the insert adapter.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import formresult.FormResponseData

internal class FormResponseUpdateAdapter(
    private val dao: FormResultDao
) : EntityDeleteOrUpdateAdapter<FormResponseData>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseFormResponse` SET `parentEntryId` = ?,`resultType` = ?,`formTitle` = ? WHERE `parentEntryId` = ?"

    override fun bind(
        statement: SQLiteStatement,
        entity: FormResponseData
    ) {
        val _tmpParentEntryId: String = entity.parentEntryId
        statement.bindText(1, _tmpParentEntryId)
        statement.bindText(2, dao.formResultTypeName(entity.resultType))
        val _tmpFormTitle: String? = entity.formTitle
        if (_tmpFormTitle == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpFormTitle)
        }
        // Placeholder 4 repeats the key from placeholder 1, so this update never changes
        // parentEntryId itself.
        statement.bindText(4, _tmpParentEntryId)
    }
}
