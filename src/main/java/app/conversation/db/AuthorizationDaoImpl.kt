package app.conversation.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.model.AuthorizationEntity

/**
 * The authorization DAO of the chat's authorization database (AuthorizationStore opens it): one access
 * token for each kind of user, unauthenticated or verified (the table's key), which a newer one replaces.
 */
class AuthorizationDaoImpl(val database: RoomDatabase) {

    val insertAdapter = object : EntityInsertAdapter<AuthorizationEntity>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DatabaseAuthorizationToken` (`jwt`,`refreshToken`,`lastEventId`,`isAuthenticated`) VALUES (?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: AuthorizationEntity) {
            statement.bindText(1, entity.jwt)
            statement.bindText(2, entity.refreshToken)
            statement.bindText(3, entity.lastEventId)
            statement.bindLong(4, if (entity.isAuthenticated) 1L else 0L)
        }
    }

    suspend fun save(entity: AuthorizationEntity) = performSuspending(database, false, true) { connection ->
        insertAdapter.insert(connection, entity)
    }

    suspend fun load(isAuthenticated: Boolean): AuthorizationEntity? = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT jwt, refreshToken, lastEventId FROM DatabaseAuthorizationToken WHERE isAuthenticated = ?").use {
            it.bindLong(1, if (isAuthenticated) 1L else 0L)
            if (it.step()) AuthorizationEntity(it.getText(0), it.getText(1), it.getText(2), isAuthenticated) else null
        }
    }

    /** Keeps the id of the last event read with the token, from which the event stream goes on. */
    suspend fun updateLastEventId(isAuthenticated: Boolean, lastEventId: String) = performSuspending(database, false, true) { connection ->
        connection.prepare("UPDATE DatabaseAuthorizationToken SET lastEventId = ? WHERE isAuthenticated = ?").use {
            it.bindText(1, lastEventId)
            it.bindLong(2, if (isAuthenticated) 1L else 0L)
            it.step()
        }
    }
}
