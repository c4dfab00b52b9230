/*
 * Deferred step for DestructiveCallback.runWithRecovery. Kind 0 logs and forwards onCreate to the
 * owner's wrapped callback; any other kind forwards onOpen instead.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.logging.Level

class LifecycleCallback(
    private val owner: DestructiveCallback, private val callback: SupportSQLiteDatabase, private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            owner.log(Level.INFO, "onCreate")
            owner.callback.onCreate(callback)
        }
        else -> {
            owner.log(Level.INFO, "onOpen")
            owner.callback.onOpen(callback)
        }
    }
}
