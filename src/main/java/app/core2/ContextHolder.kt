package app.core2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.logging.Logger

/** Where the chat keeps its files (basePath, ending in a slash), with the dispatcher and logger for their work. */
class ContextHolder {
    lateinit var basePath: String
    var dispatcher: CoroutineDispatcher = Dispatchers.IO
    var logger: Logger = Logger.getLogger(ContextHolder::class.java.name)
}
