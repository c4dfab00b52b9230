package app.log

import java.util.logging.Level
import java.util.logging.Logger

/** The app's shared logger: CacheFileLoader logs through it the folder a cached file is named in. */
object AppLog {
    @JvmField
    val logger: Logger = Logger.getLogger("AppLog")

    @JvmStatic
    fun log(message: String?) {
        logger.log(Level.INFO, message)
    }
}
