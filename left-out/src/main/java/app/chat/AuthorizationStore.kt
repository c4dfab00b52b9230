/*
 * Gives serialized access to the authorization DAO and builds load, save, flush and update
 * operations on it. Every public operation first goes through openStore. While holding a mutex on
 * the IO dispatcher, openStore runs a statement block against the core database and then fetches
 * the authorization DAO. Only that lookup is guarded, so the later database calls run outside the
 * lock. loadAuth turns a stored entity back into an Auth by parsing its JWT. saveAuth stores the
 * raw JWT with its refresh token, last event id and authentication flag.
 */
package app.chat

import android.content.Context
import app.blocks.DaoCallBlock
import app.conversation.db.AuthorizationDaoImpl
import app.conversation.db.AuthorizationQueryBlock
import app.model.AuthorizationEntity
import app.persistence.save
import app.request.AuthorizationUpdate
import app.room.runInDatabase
import app.sql.StatementBlock
import com.salesforce.android.smi.database.room.AuthorizationDatabase
import com.salesforce.android.smi.database.room.CoreDatabase
import com.salesforce.android.smi.network.data.domain.auth.Auth
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AuthorizationStore(
    private val context: Context,
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    private val logger: Logger = Logger.getLogger("InternalAuthorizationStore")
    /**
     * Makes concurrent openStore calls take turns, so the core statement and DAO lookup never
     * interleave.
     */
    private val mutex = Mutex()

    suspend fun openStore(): AuthorizationDaoImpl {
        return mutex.withLock {
            withContext(dispatcher) {
                // A core database failure is only logged; the authorization DAO is still returned
                try {
                    val coreDao = (CoreDatabase.l.getInstance(context) as CoreDatabase).E()
                    runInDatabase(coreDao.database, StatementBlock(4), true, false)
                } catch (e: Exception) {
                    logger.log(Level.WARNING, "CoreDatabase failure", e)
                }
                (AuthorizationDatabase.l.getInstance(context) as AuthorizationDatabase).q()
            }
        }
    }

    suspend fun flushStore() {
        val store = openStore()
        runInDatabase(store.database, StatementBlock(3), false, true)
    }

    suspend fun loadAuth(clearLocal: Boolean): Auth? {
        val store = openStore()
        // A null entity from the query block makes loadAuth return null without parsing anything.
        val entity = runInDatabase(store.database, AuthorizationQueryBlock(clearLocal, 0), true, false) as AuthorizationEntity?
        return entity?.let {
            Auth.parseJwt(it.jwt, it.refreshToken, it.lastEventId, it.isAuthenticated)
        }
    }

    suspend fun saveAuth(auth: Auth): Boolean {
        val store = openStore()
        val entity = AuthorizationEntity(auth.rawJwt, auth.refreshToken, auth.lastEventId, auth.isAuthenticated)
        store.save(entity)
        // The result mirrors the auth's own authentication flag, not whether the save wrote a row.
        return auth.isAuthenticated
    }

    suspend fun updateAuthorization(flag: Boolean, value: String): Any? {
        val update = AuthorizationUpdate(flag, value)
        val store = openStore()
        // The result is whatever the DAO call block yields, returned untyped to the caller.
        return runInDatabase(store.database, DaoCallBlock(7, store, update), false, true)
    }
}
