/*
 * Binds one FormErrorEntity to an UPDATE OR ABORT that rewrites all four DatabaseFormError columns
 * of the row matched by parentEntryId.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.conversation.entity.form.result.FormErrorEntity as FormErrorData

internal class FormErrorUpdateAdapter(
    private val dao: FormErrorDao
) : EntityDeleteOrUpdateAdapter<FormErrorData>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `DatabaseFormError` SET `parentEntryId` = ?,`errorType` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `parentEntryId` = ?"

    override fun bind(statement: SQLiteStatement, entity: FormErrorData) {
        val _tmpParentEntryId: String = entity.parentEntryId
        statement.bindText(1, _tmpParentEntryId)
        statement.bindText(2, dao.formErrorTypeName(entity.errorType))
        val _tmpErrorMessage: String = entity.errorMessage
        statement.bindText(3, _tmpErrorMessage)
        val _tmpErrorCode: String? = entity.errorCode
        if (_tmpErrorCode == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpErrorCode)
        }
        // The WHERE key reuses the parentEntryId bound to placeholder 1, so this update never
        // changes a row's parentEntryId. An entity whose parentEntryId matches no row changes
        // nothing, and FormErrorDao.update then returns 0.
        statement.bindText(5, _tmpParentEntryId)
    }
}
