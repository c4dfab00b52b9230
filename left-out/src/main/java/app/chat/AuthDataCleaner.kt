/*
 * Wipes locally cached chat data. clearDatabases runs a core-cache clearing job on the IO
 * dispatcher, and only when asked it runs a second job for the authorization database. Any
 * exception from either step is passed to DatabaseSingleton.errorLogger instead of propagating to
 * the caller.
 */
package app.chat

import android.content.Context
import app.database.ClearAuthorizationsJob
import app.database.ClearCoreCacheJob
import app.database.DatabaseSingleton
import app.device.Device
import com.salesforce.android.smi.database.room.AuthorizationDatabase
import com.salesforce.android.smi.database.room.CoreDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthDataCleaner(context: Context) {
    /**
     * Keeps the application context rather than the given one, so the databases are opened against
     * a context that outlives the caller.
     */
    private val appContext: Context = context.applicationContext
    private val authStore: AuthorizationStore = AuthorizationStore(appContext)
    private val deviceRegistrar = DeviceTokenRegistrar(appContext, Device.getInstance(appContext) as Device)

    /**
     * Clears the core database and, when [cleanAuth] is true, the authorization database too.
     * Failures are reported but not rethrown.
     */
    suspend fun clearDatabases(cleanAuth: Boolean) {
        try {
            val coreDatabase = CoreDatabase.l.getInstance(appContext) as CoreDatabase
            withContext(Dispatchers.IO, ClearCoreCacheJob(coreDatabase))
            // With cleanAuth false the authorization database is never opened, so stored
            // credentials survive a core-cache clear.
            if (cleanAuth) {
                val authDatabase = AuthorizationDatabase.l.getInstance(appContext) as AuthorizationDatabase
                withContext(Dispatchers.IO, ClearAuthorizationsJob(authDatabase))
            }
        } catch (exception: Exception) {
            DatabaseSingleton.errorLogger("Failed to clear database", exception)
        }
    }
}
