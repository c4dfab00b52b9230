/*
 * Coroutine body that shows a snackbar with the given text through the controller. It uses a
 * two-state label machine: the first run calls show and may suspend; a resume at label 1 only
 * rethrows a failure result and finishes.
 */
package app.chat.ui

import app.async.CoroutineScope
import app.coroutine.Continuation2
import app.coroutine.CoroutineState
import app.coroutine.SuspendLambda
import app.material.SnackbarHostController
import app.material.SnackbarRequest
import app.support.CoroutineResultHolder

class SendRequestLambda(
    val client: SnackbarHostController,
    val text: String,
    continuation: Continuation2?,
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {

    var label = 0

    /**
     * Returns a fresh copy bound to the new completion, so each invoke runs its own state machine
     * from label 0.
     */
    override fun create(value: Any?, completion: Continuation2?): Continuation2 {
        return SendRequestLambda(client, text, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation2?) as SendRequestLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        // Any label other than 0 or 1 means the coroutine was resumed without having started,
        // which is rejected.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            CoroutineResultHolder.throwOnFailure(result)
        } else {
            CoroutineResultHolder.throwOnFailure(result)
            // The label is set before calling show, so a suspended call resumes in the label 1
            // branch.
            label = 1
            if (client.show(SnackbarRequest(1, text, null, false), this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
