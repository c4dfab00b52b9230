/*
 * Runs one suspending refresh of the owner's refresher as a two-state coroutine. On the first run,
 * at label 0, it rethrows any failed result, moves to label 1 and calls refresh with itself as the
 * continuation. It returns COROUTINE_SUSPENDED if refresh suspends, and on resumption at label 1
 * it rethrows a failure or returns Unit.
 */
package app.chat.handlers

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class CoroutineResumeLambda(
    val owner: TableObserverRegistry,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CoroutineResumeLambda(owner, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invoke creates a fresh instance, so every run starts at label 0.
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as CoroutineResumeLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val current = label
        if (current != 0) {
            if (current != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            label = 1
            if (owner.refresher.refresh(this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
