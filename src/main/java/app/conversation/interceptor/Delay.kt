/*
 * Suspends the calling coroutine for a fixed number of milliseconds.
 */
package app.conversation.interceptor

import kotlinx.coroutines.delay

internal class Delay(private val delayMillis: Long) {
    suspend operator fun invoke() {
        delay(delayMillis)
    }
}
