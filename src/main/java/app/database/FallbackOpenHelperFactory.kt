/*
 * Extends SQLCipher's open-helper factory. When a destructive version is set, each opened
 * database's lifecycle callback is routed through DestructiveCallback. The key bytes pass straight
 * to the superclass; only the configuration's callback changes.
 */
package app.database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import java.util.logging.Level
import java.util.logging.Logger

class FallbackOpenHelperFactory(
    bytes: ByteArray,
    private val destructiveVersion: Int
) : SupportOpenHelperFactory(bytes) {

    private val logger = Logger.getLogger("FallbackSupportOpenHelperFactory")

    override fun create(config: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        logger.log(Level.INFO, "create ${config.name}, destructive: $destructiveVersion")
        // -1 keeps the original callback; any other value wraps it in a DestructiveCallback
        val newConfig = config.run {
            if (destructiveVersion != -1) {
                SupportSQLiteOpenHelper.Configuration(
                    context,
                    config.name,
                    DestructiveCallback(
                        config.name,
                        destructiveVersion,
                        config.callback
                    )
                )
            } else {
                this
            }
        }
        // The superclass opens with the possibly wrapped configuration, so SQLCipher calls
        // DestructiveCallback, which forwards to the original callback.
        return super.create(newConfig)
    }
}
