package app.conversation.db

import app.routing.RoutingWorkData

class StatusOperation(
    val owner: RoutingWorkConverter,
    val entity: RoutingWorkData,
    val mode: Int,
) : z6.k_2<Any?, Any?> {
    // mode 0 inserts the entity, any other mode updates it
    override fun invoke(connection: Any?): Any? {
        val conn = connection as a3.a_2
        return when (mode) {
            // The adapter's result is returned unchanged; a null or wrongly typed connection fails
            // at the cast above.
            0 -> owner.insertOperation.I(conn, entity)
            else -> owner.updateOperation.H(conn, entity)
        }
    }
}
