/*
 * Keeps the device's notification token record in the core database. The last loaded or saved
 * record is mirrored in a companion-object cache shared by all instances. registerDevice and
 * refreshToken first run a write block on the token DAO, then reload the record through
 * loadOrCreateToken, which saves a blank token under the device's id when none is stored. If the
 * database cannot be opened, getTokenDao yields null, so writes are skipped and lookups fall
 * through to creating the record.
 */
package app.chat

import android.content.Context
import app.conversation.db.RegistrationStateDaoImpl
import app.device.Device
import app.device.RegistrationStatus
import app.model.NotificationTokenEntity
import app.persistence.save
import app.registration.RegistrationUpdateBlock
import app.room.runInDatabase
import app.sql.StatementBlock
import com.salesforce.android.smi.database.room.CoreDatabase

class DeviceTokenRegistrar(
    private val context: Context,
    private val device: Device,
) {

    suspend fun registerDevice(): String? {
        val tokenDao = getTokenDao()
        if (tokenDao != null) {
            runInDatabase(tokenDao.database, RegistrationUpdateBlock(tokenDao, RegistrationStatus.Registered), false, true)
        }
        return loadOrCreateToken().token
    }

    suspend fun refreshToken(): String? {
        val tokenDao = getTokenDao()
        if (tokenDao != null) {
            runInDatabase(tokenDao.database, StatementBlock(5), false, true)
        }
        return loadOrCreateToken().token
    }

    suspend fun saveToken(token: NotificationTokenEntity): String {
        val tokenDao = getTokenDao()
        val result: Long? = tokenDao?.save(token)
        // Only a -1 result counts as failure; a null DAO leaves result null, so the token is still
        // cached and returned.
        if (result == -1L) {
            throw Exception("Unknown error occurred saving FCM token")
        }
        cachedToken = token
        return token.token
    }

    fun getTokenDao(): RegistrationStateDaoImpl? {
        return try {
            (CoreDatabase.l.getInstance(context) as CoreDatabase).R()
        } catch (e: Exception) {
            // Any failure opening the core database is swallowed here, and callers treat the null
            // as "no DAO".
            null
        }
    }

    suspend fun getToken(): String? {
        return findRegistration(RegistrationStatus.Unregistered)?.token
    }

    suspend fun findRegistration(searchEnv: RegistrationStatus?): NotificationTokenEntity? {
        // A cached record is used as is, without reading the database again.
        val token = cachedToken ?: loadOrCreateToken()
        // A token with code "254" only matches the status it was stored with
        return if (searchEnv != null && token.registrationCode == "254" && token.env != searchEnv) {
            null
        } else {
            token
        }
    }

    suspend fun loadOrCreateToken(): NotificationTokenEntity {
        val tokenDao = getTokenDao()
        val stored = if (tokenDao == null) {
            null
        } else {
            runInDatabase(tokenDao.database, StatementBlock(tokenDao), true, false) as NotificationTokenEntity?
        }
        if (stored != null) {
            cachedToken = stored
            return stored
        }
        // Nothing stored yet: persist a blank token for this device
        val deviceId = device.deviceId
        val token = saveToken(NotificationTokenEntity(device.deviceId, ""))
        // The returned entity carries the token string saveToken hands back, so it matches the
        // record just saved and becomes the cache.
        return NotificationTokenEntity(deviceId, token).also {
            cachedToken = it
        }
    }

    companion object {
        // In-memory cache of the last loaded token
        private var cachedToken: NotificationTokenEntity? = null
    }
}
