/*
 * Runs one DatePickerInputDao write on a given connection. Branch 0 updates the entity through the
 * dao's update adapter, and every other branch value inserts it through the insertion adapter.
 */
package app.db.form

import forminput.DatePickerInput as DatePickerInputEntity
import androidx.sqlite.SQLiteConnection

internal class InputSectionQueryCallable(
    private val dao: DatePickerInputDao,
    private val entity: DatePickerInputEntity,
    private val branch: Int,
) : (SQLiteConnection) -> Any? {

    override fun invoke(conn: SQLiteConnection): Any? = when (branch) {
        0 -> dao.updateAdapter.handle(conn, entity)
        else -> dao.insertionAdapter.insert(conn, entity)
    }
}
