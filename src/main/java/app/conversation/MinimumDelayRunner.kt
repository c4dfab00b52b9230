package app.conversation

import kotlinx.coroutines.delay
import java.util.Date

/**
 * Runs the action, then suspends until at least the given minimum delay has elapsed since the start,
 * and returns the action's result
 */
suspend fun runWithMinimumDelay(minimumDelaySeconds: Long, action: suspend () -> Any?): Any? {
    val startTime = Date().time
    val result = action()
    // Values are milliseconds: a minimum of 2000 with a 500 ms action waits 1500, and a slower
    // action waits 0.
    delay(
        (minimumDelaySeconds - (Date().time - startTime)).coerceIn(0L, minimumDelaySeconds)
    )
    return result
}
