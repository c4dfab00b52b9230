package app.db.form

import androidx.sqlite.SQLiteConnection
import formresult.FormResponseData

/** Writes one form response row for FormResultDao: branch 0 inserts, any other value updates. */
internal class FormResultEntityQueryCallable(
    private val dao: FormResultDao,
    private val entity: FormResponseData,
    private val branch: Int,
) : (SQLiteConnection) -> Any? {
    override fun invoke(conn: SQLiteConnection): Any? = when (branch) {
        0 -> dao.insertionAdapter.insert(conn, entity)
        else -> dao.updateAdapter.handle(conn, entity)
    }
}
