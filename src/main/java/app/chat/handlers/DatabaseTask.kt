package app.chat.handlers

import androidx.room.RoomDatabase
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The block of Room's transaction start (startTransactionCoroutine) that runs in runBlocking on the
 * database's transaction thread: the transaction block runs with that thread's dispatcher, and its
 * result resumes the waiting caller. Room's own transaction elements (library-internal) are not
 * added to the context.
 */
class DatabaseTask(
    val database: RoomDatabase,
    val continuation: CancellableContinuation<Any?>,
    val transactionBlock: Function2<CoroutineScope, Continuation<Any?>, Any?>,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { run(scope) }.startCoroutineUninterceptedOrReturn(completion)

    @Suppress("UNCHECKED_CAST")
    private suspend fun run(scope: CoroutineScope) {
        val dispatcher = scope.coroutineContext[ContinuationInterceptor]!!
        continuation.resume(withContext(dispatcher, transactionBlock as suspend CoroutineScope.() -> Any?))
    }
}
