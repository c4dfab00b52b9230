package app.data.dao

import app.conversation.db.EntryInsertAdapter
import app.conversation.db.EntryUpdateAdapter
import app.data.entity.CitedDetailsEntity
import app.database.dao.DaoDispatchLambda
import app.nfc.commands.BaseResultLoader

internal class RoomDao(
    private val db: P2.H_2,
) : BaseResultLoader<CitedDetailsEntity>() {

    /**
     * Both adapters receive this DAO and the same argument, 6.
     */
    val roomInsert = EntryInsertAdapter(this, 6)
    val roomDelete = EntryUpdateAdapter(this, 6)

    override suspend fun insert(item: CitedDetailsEntity): Any? =
        F8.e_2.a0(db, ConnectionDispatchB(0, this, item), false, true)

    /**
     * Kind 1 reaches the else branch of ConnectionDispatchB, so update runs roomDelete.H with the
     * item.
     */
    override suspend fun update(item: CitedDetailsEntity): Any? =
        F8.e_2.a0(db, ConnectionDispatchB(1, this, item), false, true)

    override suspend fun insertAll(items: List<CitedDetailsEntity>): Any? =
        F8.e_2.a0(db, DaoDispatchLambda(3, this, items), false, true)
}
