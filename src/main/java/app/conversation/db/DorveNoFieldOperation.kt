/*
 * A function object that performSuspending calls with a connection. It writes one
 * DorveNoFieldEntity through the owner's adapters and returns the chosen adapter's result. Unlike
 * ChatSessionOperation, its mode 0 means update.
 */
package app.conversation.db

import app.database.entity.PreChatFieldEntity as DorveNoFieldEntity

class DorveNoFieldOperation(
    val owner: DorveNoFieldDaoImpl,
    val entity: DorveNoFieldEntity,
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
