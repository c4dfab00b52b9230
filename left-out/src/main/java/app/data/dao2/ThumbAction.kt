/*
 * Carries one ThumbEntity write to the connection that ThumbDao's executor supplies, using one of
 * the DAO's two adapters.
 */
package app.data.dao2

import entities.ThumbEntity
import functions.EntryPredicate
import sqlite.Connection

internal class ThumbAction(
    private val dao: ThumbDao,
    private val entity: ThumbEntity,
    private val mode: Int,
) : EntryPredicate {

    override fun invoke(connection: Any): Any? {
        // Mode 0 calls rowAdapter.insertRow and any other mode calls listAdapter.insertRows, the
        // reverse of ChunkAction's numbering.
        return when (mode) {
            0 -> {
                dao.rowAdapter.insertRow(connection as Connection, entity)
            }
            else -> {
                dao.listAdapter.insertRows(connection as Connection, entity)
            }
        }
    }
}
