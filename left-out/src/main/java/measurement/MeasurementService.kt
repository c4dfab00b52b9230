/*
 * Exposes Android MeasurementManager calls as suspend functions by bridging each callback-based
 * platform call into a cancellable coroutine. Each bridged call builds a new ThreadExecutor(1) and
 * a ContinuationCallback wrapping the coroutine's continuation, and hands both to the manager. The
 * caller stays suspended until that receiver resumes the continuation. The methods share only the
 * injected manager, need no call order, and are open so subclasses can override them.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import app.browser.ThreadExecutor
import app.version.ContinuationCallback
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementService(private val mMeasurementManager: MeasurementManager) {

    open suspend fun doDeleteRegistrations(request: DeletionRequest) {
        suspendCancellableCoroutine<Any> {
            // No platform call is made for this request; it always fails.
            throw NullPointerException()
        }
    }

    /**
     * The returned Int is whatever status value the receiver resumes the continuation with.
     */
    open suspend fun doGetMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
        val receiver = ContinuationCallback(continuation)
        mMeasurementManager.getMeasurementApiStatus(ThreadExecutor(1), receiver)
    }

    open suspend fun doRegisterSources(request: SourceRegistrationRequest) {
        coroutineScope {
        }
    }

    /**
     * The InputEvent goes to the platform with the source URI, which uses it to tell a click
     * registration apart from a view registration.
     */
    open suspend fun doRegisterSource(uri: Uri, event: InputEvent) {
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerSource(
                uri,
                event,
                ThreadExecutor(1),
                ContinuationCallback(continuation)
            )
        }
    }

    open suspend fun doRegisterTrigger(trigger: Uri) {
        suspendCancellableCoroutine<Any> { continuation ->
            mMeasurementManager.registerTrigger(trigger, ThreadExecutor(1), ContinuationCallback(continuation))
        }
    }

    open suspend fun doRegisterWebSource(request: WebSourceRequest) {
        suspendCancellableCoroutine<Any> {
            // No platform call is made for this request; it always fails.
            throw NullPointerException()
        }
    }

    open suspend fun doRegisterWebTrigger(request: WebTriggerRequest) {
        suspendCancellableCoroutine<Any> {
            // No platform call is made for this request; it always fails.
            throw NullPointerException()
        }
    }
}
