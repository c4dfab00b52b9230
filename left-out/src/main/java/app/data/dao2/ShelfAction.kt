/*
 * Carries one ShelfEntity write to the connection that ShelfDao's executor supplies, using one of
 * the DAO's two adapters.
 */
package app.data.dao2

import entities.ShelfEntity
import functions.EntryPredicate
import sqlite.Connection

internal class ShelfAction(
    private val dao: ShelfDao,
    private val entity: ShelfEntity,
    private val mode: Int,
) : EntryPredicate {

    override fun invoke(connection: Any): Any? {
        // Mode 0 calls listAdapter.insertRows and any other mode calls rowAdapter.insertRow; a
        // non-Connection argument fails the cast.
        return when (mode) {
            0 -> {
                dao.listAdapter.insertRows(connection as Connection, entity)
            }
            else -> {
                dao.rowAdapter.insertRow(connection as Connection, entity)
            }
        }
    }
}
