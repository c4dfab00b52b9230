/*
 * A function object that performSuspending calls with a connection. It writes one
 * RoutingResultData through RoutingDaoImpl's adapters and returns the result of the adapter that
 * mode selects.
 */
package app.conversation.db

import app.routing.RoutingResultData

class RoutingOperation(
    val owner: RoutingDaoImpl,
    val entity: RoutingResultData,
    val mode: Int,
) : (Any?) -> Any? {
    // mode 0 updates the entity, any other mode inserts it
    override fun invoke(connection: Any?): Any? {
        // The cast throws ClassCastException if the argument is not an SQLiteConnection.
        val conn = connection as androidx.sqlite.SQLiteConnection
        return when (mode) {
            0 -> owner.updateOperation.handle(conn, entity)
            else -> owner.insertOperation.insertAndReturnId(conn, entity)
        }
    }
}
