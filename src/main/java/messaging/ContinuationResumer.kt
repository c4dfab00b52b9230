package messaging

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Mode 0 resumes with the received token if the continuation is still active;
 * any other mode resumes with Unit, ignoring the received throwable.
 */
class ContinuationResumer(
        private val continuation: CancellableContinuation<Any?>,
        private val mode: Int
    ) : (Any?) -> Unit {
        /**
         * Mode 0 casts p1 to String, so any other type throws ClassCastException. Only mode 0
         * checks isActive before resuming.
         */
        override fun invoke(p1: Any?) {
            when (mode) {
                0 -> {
                    val token = p1 as String
                    if (continuation.isActive) {
                        continuation.resume(token)
                    }
                }
                else -> continuation.resume(Unit)
            }
        }
    }
