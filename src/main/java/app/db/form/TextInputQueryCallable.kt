/*
 * Runs one TextInputDao write on a given connection. Branch 0 inserts through the insertion
 * adapter, and any other branch updates through handle.
 */
package app.db.form

import inputs.TextInputEntity
import androidx.sqlite.SQLiteConnection

internal class TextInputQueryCallable(
    private val dao: TextInputDao,
    private val entity: TextInputEntity,
    private val branch: Int,
) : (SQLiteConnection) -> Any? {

    override fun invoke(conn: SQLiteConnection): Any? = when (branch) {
        0 -> dao.insertionAdapter.insert(conn, entity)
        else -> dao.updateAdapter.handle(conn, entity)
    }
}
