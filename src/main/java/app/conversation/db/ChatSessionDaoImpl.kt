/*
 * Routes single inserts and updates of ParticipantData through Room's performSuspending as a
 * writable transaction that runs a ChatSessionOperation. Mode 0 picks the insert adapter and mode
 * 1 picks the update adapter. Bulk inserts go through DatabaseQueryFunction with selector 16.
 */
package app.conversation.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.conversation.DatabaseQueryFunction
import app.database.dao.BaseDao as BaseResultLoader
import records.ParticipantData
import app.conversation.db.InsertionAdapter as TableInsertAdapter
import app.conversation.db.UpdateAdapter as TableUpdateAdapter

class ChatSessionDaoImpl(
    val database: RoomDatabase,
) : BaseResultLoader<ParticipantData>() {

    /**
     * ChatSessionOperation reads both adapters through its owner reference, so they must stay
     * reachable from outside this class.
     */
    val insertOperation = TableInsertAdapter(5)
    val updateOperation = TableUpdateAdapter(7)

    override suspend fun insert(entity: ParticipantData) {
        // Mode 0 makes ChatSessionOperation insert. The boolean flags ask for a writable
        // connection inside a transaction.
        performSuspending(database, false, true, ChatSessionOperation(this, entity, 0))
    }

    override suspend fun update(entity: ParticipantData) {
        // Any non-zero mode makes ChatSessionOperation update, so 1 is only one of many values
        // that would work here.
        performSuspending(database, false, true, ChatSessionOperation(this, entity, 1))
    }

    override suspend fun insertList(entities: List<ParticipantData>) {
        // The whole list is handed over with this DAO, so every entity is written within one
        // performSuspending call.
        performSuspending(database, false, true, DatabaseQueryFunction(16, this, entities))
    }
}
