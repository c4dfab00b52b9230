package app.conversation.db

import app.notification.ParticipantData

class ChatSessionOperation(
    val owner: ChatSessionDaoImpl,
    val entity: ParticipantData,
    val mode: Int,
) : z6.k_2<Any?, Any?> {
    // mode 0 inserts the entity, any other mode updates it
    override fun invoke(connection: Any?): Any? {
        // A null or differently typed connection makes this cast throw before either adapter runs.
        val conn = connection as a3.a_2
        return when (mode) {
            0 -> owner.insertOperation.I(conn, entity)
            else -> owner.updateOperation.H(conn, entity)
        }
    }
}
