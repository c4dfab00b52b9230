package app.ui.callbacks

import androidx.compose.runtime.MutableState
import com.salesforce.android.smi.common.api.Result

/**
 * One-argument lambda that stores a value in [state] and may then call [onSuccess].
 *
 * @property onSuccess The function invoked after the state is updated.
 * @property state The state that receives the new value.
 * @property caseIndex The index of the lambda body to run.
 */
class ResultCallbackLambda(
    @JvmField val onSuccess: () -> Any?,
    @JvmField val state: MutableState<Any?>,
    @JvmField val caseIndex: Int
) : (Any?) -> Any? {
    /**
     * Case 0 stores the given text and calls [onSuccess].
     * Any other case stores `false` and calls [onSuccess] only for a [Result.Success].
     * @param p0 The input parameter.
     * @return [Unit].
     */
    override fun invoke(p0: Any?): Any? = when (caseIndex) {
        0 -> {
            p0 as String
            // The state is set before onSuccess runs, so the callback sees the new text.
            state.value = p0
            onSuccess.invoke()
            Unit
        }

        else -> {
            p0 as Result<*>
            // Stores false for every result, failures included. Only a Result.Success goes on to
            // call onSuccess.
            state.value = false
            if (p0 is Result.Success<*>) {
                onSuccess.invoke()
            }
            Unit
        }
    }
}
