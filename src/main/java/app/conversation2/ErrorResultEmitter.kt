/*
 * Wraps any Throwable in an Exception that keeps its message and cause, then emits it as
 * Result.Error.
 */
package app.conversation2

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.FlowCollector

class ErrorResultEmitter {

    suspend operator fun invoke(collector: FlowCollector<Result<Entry>>, error: Throwable) {
        Result.Error(Exception(error.message, error)).also {
            collector.emit(it)
        }
    }
}
