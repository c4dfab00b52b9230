package app.db.form

import functions.EntryPredicate
import inputs.SingleInputSectionEntity
import sqlite.SQLiteConnection

internal class SingleInputSectionQueryCallable(
    private val dao: SingleInputSectionDao,
    private val entity: SingleInputSectionEntity,
    private val branch: Int,
) : EntryPredicate {

    /**
     * Branch 0 inserts and any other value updates. This is the reverse of
     * FormResultQueryCallable, so each DAO's codes must follow its own callable.
     */
    override fun invoke(conn: SQLiteConnection): Any? = when (branch) {
        0 -> dao.insertionAdapter.insert(conn = conn, entity = entity)
        else -> dao.updateAdapter.update(conn = conn, entity = entity)
    }
}
