package app.db.form

import functions.EntryPredicate
import inputs.DatePickerInputEntity
import sqlite.SQLiteConnection

internal class InputSectionQueryCallable(
    private val dao: DatePickerInputDao,
    private val entity: DatePickerInputEntity,
    private val branch: Int,
) : EntryPredicate {

    /**
     * Branch 0 updates and any other value inserts, the reverse of
     * SingleInputSectionQueryCallable. Callers must pass codes in this sense.
     */
    override fun invoke(conn: SQLiteConnection): Any? = when (branch) {
        0 -> dao.updateAdapter.update(conn = conn, entity = entity)
        else -> dao.insertionAdapter.insert(conn = conn, entity = entity)
    }
}
