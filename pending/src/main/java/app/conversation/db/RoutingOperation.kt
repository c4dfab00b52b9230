package app.conversation.db

import app.routing.RoutingResultData

class RoutingOperation(
    val owner: RoutingDaoImpl,
    val entity: RoutingResultData,
    val mode: Int,
) : z6.k_2<Any?, Any?> {
    // mode 0 updates the entity, any other mode inserts it
    override fun invoke(connection: Any?): Any? {
        val conn = connection as a3.a_2
        // Here 0 selects update, so RoutingDaoImpl passes 1 for insert and 0 for update.
        return when (mode) {
            0 -> owner.updateOperation.H(conn, entity)
            else -> owner.insertOperation.I(conn, entity)
        }
    }
}
