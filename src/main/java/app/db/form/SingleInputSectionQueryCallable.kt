/*
 * Runs one SingleInputSectionDao write on a given connection. Branch 0 inserts and returns the new
 * row id, and any other branch updates through handle and returns its result.
 */
package app.db.form

import inputs.SingleInputSectionEntity
import androidx.sqlite.SQLiteConnection

internal class SingleInputSectionQueryCallable(
    private val dao: SingleInputSectionDao,
    private val entity: SingleInputSectionEntity,
    private val branch: Int,
) : (SQLiteConnection) -> Any? {

    override fun invoke(conn: SQLiteConnection): Any? = when (branch) {
        0 -> dao.insertionAdapter.insertAndReturnId(conn, entity)
        else -> dao.updateAdapter.handle(conn, entity)
    }
}
