package app.db.form

import functions.EntryPredicate
import inputs.SelectInputEntity
import sqlite.SQLiteConnection

internal class FormResultQueryCallable(
    private val dao: SelectInputDao,
    private val entity: SelectInputEntity,
    private val branch: Int,
) : EntryPredicate {

    /**
     * Branch 0 updates and any other value inserts. SelectInputDao therefore passes 0 for update
     * and 1 for insert.
     */
    override fun invoke(conn: SQLiteConnection): Any? = when (branch) {
        0 -> dao.updateAdapter.update(conn = conn, entity = entity)
        else -> dao.insertionAdapter.insert(conn = conn, entity = entity)
    }
}
