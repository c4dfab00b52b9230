/*
 * Runs one SelectInputDao write on a given connection. Branch 0 runs the update adapter's handle,
 * and any other value runs a plain insert, matching the numbers SelectInputDao passes.
 */
package app.db.form

import inputs.SelectInputEntity
import androidx.sqlite.SQLiteConnection

internal class FormResultQueryCallable(
    private val dao: SelectInputDao,
    private val entity: SelectInputEntity,
    private val branch: Int,
) : (SQLiteConnection) -> Any? {

    override fun invoke(conn: SQLiteConnection): Any? = when (branch) {
        0 -> dao.updateAdapter.handle(conn, entity)
        else -> dao.insertionAdapter.insert(conn, entity)
    }
}
