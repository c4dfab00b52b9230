package app.conversation.db

import app.database.conversation.DatabaseQueryFunction
import app.nfc.commands.BaseResultLoader
import app.notification.ParticipantData

class ChatSessionDaoImpl(
    val database: P2.H_2,
) : BaseResultLoader<ParticipantData>() {

    /**
     * Unlike the other DAOs here, these adapters get only a number and no reference to this DAO.
     */
    val insertOperation = TableInsertAdapter(5)
    val updateOperation = TableUpdateAdapter(7)

    /**
     * Mode 0 inserts and mode 1 updates through ChatSessionOperation.
     */
    override suspend fun insert(entity: ParticipantData) {
        F8.e_2.a0(database, ChatSessionOperation(this, entity, 0), false, true)
    }

    override suspend fun update(entity: ParticipantData) {
        F8.e_2.a0(database, ChatSessionOperation(this, entity, 1), false, true)
    }

    override suspend fun insertList(entities: List<ParticipantData>) {
        F8.e_2.a0(database, DatabaseQueryFunction(20, this, entities), false, true)
    }
}
