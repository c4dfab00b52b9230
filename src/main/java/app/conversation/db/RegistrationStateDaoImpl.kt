/*
 * Writes NotificationTokenEntity rows in writable Room transactions. Insert passes mode 0 and
 * update passes mode 1 to RegistrationStateOperation, which picks the matching adapter, and bulk
 * inserts use DatabaseQueryFunction with selector 19.
 */
package app.conversation.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.conversation.DatabaseQueryFunction
import app.database.dao.BaseDao as BaseResultLoader
import app.registration.RegistrationState

/**
 * The DAO's entity type is NotificationTokenEntity. RegistrationState appears only in the
 * companion helper.
 */
class RegistrationStateDaoImpl(
    val database: RoomDatabase,
) : BaseResultLoader<app.notification.NotificationTokenEntity>() {

    /**
     * RegistrationStateOperation reads both adapters through its owner reference.
     */
    val insertOperation = EntityInsertAdapter(this, 1)
    val updateOperation = EntityUpdateAdapter(this, 1)

    override suspend fun insert(entity: app.notification.NotificationTokenEntity) {
        performSuspending(database, false, true, RegistrationStateOperation(this, entity, 0))
    }

    override suspend fun update(entity: app.notification.NotificationTokenEntity) {
        performSuspending(database, false, true, RegistrationStateOperation(this, entity, 1))
    }

    override suspend fun insertList(entities: List<app.notification.NotificationTokenEntity>) {
        performSuspending(database, false, true, DatabaseQueryFunction(19, this, entities))
    }

    companion object {
        /**
         * Because it sits in the companion, it can be called without a DAO instance. Each state
         * maps to its own name, for example Registered gives "Registered", and a new state must be
         * added here before the code compiles.
         */
        fun registrationStateToString(state: RegistrationState): String = when (state) {
            RegistrationState.Unregistered -> "Unregistered"
            RegistrationState.Registered -> "Registered"
        }
    }
}
