package app.data.dao

import app.conversation.db.QueryAdapter
import app.conversation.db.WriteAdapter
import app.data.entity.UserEntity
import app.database.dao.DaoDispatchLambda
import app.nfc.commands.BaseResultLoader

internal class UserDao(
    private val db: P2.H_2,
) : BaseResultLoader<UserEntity>() {

    val userQueries = QueryAdapter(12)
    val roomQueries = WriteAdapter(14)

    /**
     * Kind 1 falls to the else branch of ConnectionDispatchA, so insert runs userQueries.I.
     */
    override suspend fun insert(item: UserEntity): Any? =
        F8.e_2.a0(db, ConnectionDispatchA(1, this, item), false, true)

    /**
     * Kind 0 makes update run roomQueries.H.
     */
    override suspend fun update(item: UserEntity): Any? =
        F8.e_2.a0(db, ConnectionDispatchA(0, this, item), false, true)

    override suspend fun insertAll(items: List<UserEntity>): Any? =
        F8.e_2.a0(db, DaoDispatchLambda(2, this, items), false, true)
}
