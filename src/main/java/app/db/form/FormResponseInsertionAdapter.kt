/*
 * Binds one FormResponseData to an INSERT OR IGNORE into DatabaseFormResponse, so a conflicting
 * row is skipped without an error. resultType is stored as the text that
 * FormResultDao.formResultTypeName returns.
 */
package app.db.form

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import formresult.FormResponseData

internal class FormResponseInsertionAdapter(
    private val dao: FormResultDao
) : EntityInsertAdapter<FormResponseData>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `DatabaseFormResponse` (`parentEntryId`,`resultType`,`formTitle`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: FormResponseData) {
        statement.bindText(1, entity.parentEntryId)
        statement.bindText(2, dao.formResultTypeName(entity.resultType))
        // A null formTitle is stored as SQL NULL.
        val _tmpFormTitle: String? = entity.formTitle
        if (_tmpFormTitle == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpFormTitle)
        }
    }
}
