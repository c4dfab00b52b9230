/*
 * Writes citation entities through Room, with each override wrapping its work in performSuspending
 * on a writable connection inside a transaction.
 */
package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.db.InsertionAdapter as QueryAdapter
import app.conversation.db.UpdateAdapter as WriteAdapter
import app.conversation.entity.citation.CitationEntity as UserEntity
import app.database.dao.DaoDispatchLambda
import app.database.dao.BaseDao as BaseResultLoader

internal class UserDao(
    private val db: RoomDatabase,
) : BaseResultLoader<UserEntity>() {

    val userQueries = QueryAdapter(12)
    val roomQueries = WriteAdapter(14)

    /**
     * The kinds are the reverse of the sibling DAOs. Insert passes 1, which ConnectionDispatchA
     * sends to userQueries.insertAndReturnId, and update passes 0, which goes to
     * roomQueries.handle.
     */
    override suspend fun insert(item: UserEntity): Any? =
        performSuspending(db, false, true, ConnectionDispatchA(1, this, item))

    override suspend fun update(item: UserEntity): Any? =
        performSuspending(db, false, true, ConnectionDispatchA(0, this, item))

    override suspend fun insertAll(items: List<UserEntity>): Any? =
        performSuspending(db, false, true, DaoDispatchLambda(2, this, items))
}
