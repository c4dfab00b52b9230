package app.data.dao

import app.conversation.db.EntryInsertAdapter
import app.conversation.db.EntryUpdateAdapter
import app.data.entity.CitedReferenceEntity
import app.database.dao.DaoDispatchLambda
import app.nfc.commands.BaseResultLoader

internal class SessionDao(
    private val db: P2.H_2,
) : BaseResultLoader<CitedReferenceEntity>() {

    /**
     * Both adapters receive this DAO and the same argument, 7.
     */
    val sessionInsert = EntryInsertAdapter(this, 7)
    val sessionDelete = EntryUpdateAdapter(this, 7)

    override suspend fun insert(item: CitedReferenceEntity): Any? =
        F8.e_2.a0(db, ConnectionDispatchD(0, this, item), false, true)

    /**
     * Kind 1 reaches the else branch of ConnectionDispatchD, so update runs sessionDelete.H with
     * the item.
     */
    override suspend fun update(item: CitedReferenceEntity): Any? =
        F8.e_2.a0(db, ConnectionDispatchD(1, this, item), false, true)

    override suspend fun insertAll(items: List<CitedReferenceEntity>): Any? =
        F8.e_2.a0(db, DaoDispatchLambda(5, this, items), false, true)
}
