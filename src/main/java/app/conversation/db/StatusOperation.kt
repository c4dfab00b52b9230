/*
 * A function object that, given a connection, writes one RoutingWorkEntity through a
 * RoutingWorkConverter's insert or update adapter and returns that adapter's result.
 */
package app.conversation.db

import app.conversation.entity.event.RoutingWorkEntity as RoutingWorkData

class StatusOperation(
    val owner: RoutingWorkConverter,
    val entity: RoutingWorkData,
    val mode: Int,
) : (Any?) -> Any? {
    // mode 0 inserts the entity, any other mode updates it
    override fun invoke(connection: Any?): Any? {
        // The cast throws ClassCastException if the argument is not an SQLiteConnection.
        val conn = connection as androidx.sqlite.SQLiteConnection
        return when (mode) {
            // Only 0 inserts, so any other mode, including a negative one, produces an update.
            0 -> owner.insertOperation.insertAndReturnId(conn, entity)
            else -> owner.updateOperation.handle(conn, entity)
        }
    }
}
