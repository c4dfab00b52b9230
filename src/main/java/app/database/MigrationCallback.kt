/*
 * Deferred version-change step for DestructiveCallback.runWithRecovery. Kind 0 logs and forwards
 * onDowngrade; any other kind forwards onUpgrade. Both pass the stored database and both versions
 * unchanged to the owner's wrapped callback.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.logging.Level

class MigrationCallback(
    private val owner: DestructiveCallback,
    private val callback: SupportSQLiteDatabase,
    private val oldVersion: Int,
    private val newVersion: Int,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            owner.log(Level.INFO, "onDowngrade")
            owner.callback.onDowngrade(callback, oldVersion, newVersion)
        }
        else -> {
            owner.log(Level.INFO, "onUpgrade")
            owner.callback.onUpgrade(callback, oldVersion, newVersion)
        }
    }
}
