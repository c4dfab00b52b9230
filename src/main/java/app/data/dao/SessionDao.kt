/*
 * Writes CitedReferenceEntity rows through Room. Every override runs its callback with
 * performSuspending on a non-read-only connection inside a transaction and returns whatever the
 * adapter call yields.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.EntityInsertAdapter as EntryInsertAdapter
import app.conversation.db.EntityUpdateAdapter as EntryUpdateAdapter
import app.data.entity.CitedReferenceEntity
import app.database.dao.DaoDispatchLambda
import app.database.dao.BaseDao as BaseResultLoader

internal class SessionDao(
    private val db: RoomDatabase,
) : BaseResultLoader<CitedReferenceEntity>() {

    /**
     * ConnectionDispatchD uses sessionInsert for kind 0, which insert passes, and sessionDelete
     * for any other kind, which update passes. insertAll instead hands kind 5 to
     * DaoDispatchLambda.
     */
    val sessionInsert = EntryInsertAdapter(this, 7)
    val sessionDelete = EntryUpdateAdapter(this, 7)

    override suspend fun insert(item: CitedReferenceEntity): Any? =
        performSuspending(db, false, true, ConnectionDispatchD(0, this, item))

    override suspend fun update(item: CitedReferenceEntity): Any? =
        performSuspending(db, false, true, ConnectionDispatchD(1, this, item))

    override suspend fun insertAll(items: List<CitedReferenceEntity>): Any? =
        performSuspending(db, false, true, DaoDispatchLambda(5, this, items))
}
