/*
 * Writes CitedDetailsEntity rows through Room. Insert, update and insertAll each run their
 * callback through performSuspending on a non-read-only connection inside a transaction, and
 * return what that callback yields.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.EntityInsertAdapter as EntryInsertAdapter
import app.conversation.db.EntityUpdateAdapter as EntryUpdateAdapter
import app.data.entity.CitedDetailsEntity
import app.database.dao.DaoDispatchLambda
import app.database.dao.BaseDao as BaseResultLoader

internal class RoomDao(
    private val db: RoomDatabase,
) : BaseResultLoader<CitedDetailsEntity>() {

    /**
     * Both adapters receive this dao. ConnectionDispatchB uses roomInsert for kind 0 and
     * roomDelete for any other kind, which update passes.
     */
    val roomInsert = EntryInsertAdapter(this, 6)
    val roomDelete = EntryUpdateAdapter(this, 6)

    override suspend fun insert(item: CitedDetailsEntity): Any? =
        performSuspending(db, false, true, ConnectionDispatchB(0, this, item))

    override suspend fun update(item: CitedDetailsEntity): Any? =
        performSuspending(db, false, true, ConnectionDispatchB(1, this, item))

    override suspend fun insertAll(items: List<CitedDetailsEntity>): Any? =
        performSuspending(db, false, true, DaoDispatchLambda(3, this, items))
}
