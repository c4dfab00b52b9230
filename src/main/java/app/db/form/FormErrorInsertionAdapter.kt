/*
 * Binds one FormErrorEntity to an INSERT OR IGNORE into DatabaseFormError, which skips a row whose
 * key already exists. errorType is stored as the text returned by FormErrorDao.formErrorTypeName.
 */
package app.db.form

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.conversation.entity.form.result.FormErrorEntity as FormErrorData

internal class FormErrorInsertionAdapter(
    private val dao: FormErrorDao
) : EntityInsertAdapter<FormErrorData>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseFormError` (`parentEntryId`,`errorType`,`errorMessage`,`errorCode`) VALUES (?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: FormErrorData) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, dao.formErrorTypeName(entity.errorType))
        statement.bindText(3, entity.errorMessage)
        // errorCode is the only nullable column here, and it becomes SQL NULL when absent.
        val _tmpErrorCode: String? = entity.errorCode
        if (_tmpErrorCode == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpErrorCode)
        }
    }
}
