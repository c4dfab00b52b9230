package app.database

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Create, open, upgrade and downgrade go through runWithRecovery, while configure and corruption
 * are forwarded directly. The superclass takes the wrapped callback's version, so destructiveVersion here is
 * only the recovery threshold.
 */
class DestructiveCallback(
    private val name: String?,
    private val destructiveVersion: Int,
    val callback: SupportSQLiteOpenHelper.Callback
) : SupportSQLiteOpenHelper.Callback(callback.version) {

    private val logger = Logger.getLogger("DestructiveCallback")

    override fun onConfigure(db: SupportSQLiteDatabase) {
        log(Level.INFO, "onConfigure")
        callback.onConfigure(db)
    }

    override fun onCorruption(db: SupportSQLiteDatabase) {
        log(Level.WARNING, "onCorruption")
        callback.onCorruption(db)
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        runWithRecovery(db, LifecycleCallback(this, db, 0))
    }

    override fun onDowngrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        runWithRecovery(db, MigrationCallback(this, db, oldVersion, newVersion, 0))
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        runWithRecovery(db, LifecycleCallback(this, db, 1))
    }

    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
        runWithRecovery(db, MigrationCallback(this, db, oldVersion, newVersion, 1))
    }

    // Databases already at or above the destructive version go through onCorruption before rethrowing
    fun runWithRecovery(db: SupportSQLiteDatabase, block: () -> Any) {
        try {
            block.invoke()
        } catch (exception: Exception) {
            // With version 5, a database at 4 rethrows at once, and one at 5 or 6 first calls
            // onCorruption. Both paths rethrow, so the caller always sees the failure.
            if (db.version < destructiveVersion) {
                log(Level.WARNING, "Throwing exception: $exception")
                throw exception
            } else {
                log(Level.WARNING, "Falling back to onCorruption callback: $exception")
                onCorruption(db)
                throw exception
            }
        }
    }

    fun log(level: Level, message: String) {
        logger.log(level, "[$name] $message")
    }
}
