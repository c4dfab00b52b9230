/*
 * A function object that performSuspending calls with a connection. It writes one
 * NotificationTokenEntity through the owner's insert or update adapter and returns that adapter's
 * result.
 */
package app.conversation.db

class RegistrationStateOperation(
    val owner: RegistrationStateDaoImpl,
    val entity: app.notification.NotificationTokenEntity,
    val mode: Int,
) : (Any?) -> Any? {
    // mode 0 inserts the entity, any other mode updates it
    override fun invoke(connection: Any?): Any? {
        // The cast throws ClassCastException if the argument is not an SQLiteConnection.
        val conn = connection as androidx.sqlite.SQLiteConnection
        return when (mode) {
            0 -> owner.insertOperation.insertAndReturnId(conn, entity)
            else -> owner.updateOperation.handle(conn, entity)
        }
    }
}
