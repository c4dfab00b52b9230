package core

import java.util.logging.Logger

/** The chat core's logger, and the hook that hears of each logged error (none set: nothing more is done). */
object PinningHelper {
    val logger: Logger = Logger.getLogger("Core")
    var errorReporter: (String, Throwable) -> Unit = { _, _ -> }
}
