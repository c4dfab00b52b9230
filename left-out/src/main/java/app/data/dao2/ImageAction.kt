/*
 * Carries one ImageEntity write to the connection that ImageDao's executor supplies, using one of
 * the DAO's two adapters.
 */
package app.data.dao2

import entities.ImageEntity
import functions.EntryPredicate
import sqlite.Connection

internal class ImageAction(
    private val dao: ImageDao,
    private val entity: ImageEntity,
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
