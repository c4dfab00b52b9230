package app.conversation.db

import app.dorveno.DorveNoFieldEntity

class DorveNoFieldOperation(
    val owner: DorveNoFieldDaoImpl,
    val entity: DorveNoFieldEntity,
    val mode: Int,
) : z6.k_2<Any?, Any?> {
    // mode 0 updates the entity, any other mode inserts it
    override fun invoke(connection: Any?): Any? {
        val conn = connection as a3.a_2
        // Modes are reversed from the other operations here, so callers pass 1 to insert and 0 to
        // update.
        return when (mode) {
            0 -> owner.updateOperation.H(conn, entity)
            else -> owner.insertOperation.I(conn, entity)
        }
    }
}
