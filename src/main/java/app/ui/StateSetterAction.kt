@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as I_2
import androidx.compose.ui.text.TextLayoutResult as K_2

/**
 * State setter action, selected by [kind].
 */
class StateSetterAction : (Any?) -> Any? {

    val kind: Int
    val state: MutableState<Any?>

    constructor(state: MutableState<Any?>, kind: Int) {
        this.kind = kind
        this.state = state
    }

    /**
     * The Long argument is never read, so this constructor always gives kind 0.
     */
    constructor(state: MutableState<Any?>, ignored: Long) {
        kind = 0
        this.state = state
    }

    /**
     * p1 is cast per kind, so a wrong argument type throws ClassCastException. Kinds 2 and 10
     * store the Boolean the same way, and any kind outside 0–10 toggles.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                state.value = p1 as K_2
                return Unit
            }
            1 -> {
                val scope = p1 as I_2
                // state must hold a Boolean. drawContent() runs only when it is true.
                if (state.value as Boolean) {
                    scope.drawContent()
                }
                return Unit
            }
            2 -> {
                state.value = p1 as Boolean
                return Unit
            }
            3 -> {
                // Only exactly 1.0f gives true; 0.99f gives false.
                state.value = ((p1 as Float) == 1.0f)
                return Unit
            }
            4 -> {
                state.value = ((p1 as Float) == 1.0f)
                return Unit
            }
            5 -> {
                val value = (p1 as IntSize).packedValue
                // Stores a new I1.l_2 built from the incoming a value.
                state.value = IntSize(value)
                return Unit
            }
/* as recovered, over p3.i_2 (an R8 name that no file holds); the kinds 6 and 7 below set the state true without its check:
            6 -> {
                // The argument is only type-checked, and state becomes true regardless.
                p1 as p3.i_2
                state.value = true
                return l6.q_2.a
            }
            7 -> {
                p1 as p3.i_2
                state.value = true
                return l6.q_2.a
            }
*/
            6, 7 -> {
                state.value = true
                return Unit
            }
            8 -> {
                state.value = p1 as Input.ValidationError?
                return Unit
            }
            9 -> {
                val option = p1 as OptionItem.TypedOptionItem.TitleOptionItem
                // Equality is decided by == on the option items.
                val currentValue = (state.value as OptionItem.TypedOptionItem.TitleOptionItem?) == option
                // Selecting the already selected option clears the selection.
                val nextValue = when (currentValue) {
                    true -> null
                    false -> option
                }
                state.value = nextValue
                return Unit
            }
            10 -> {
                state.value = p1 as Boolean
                return Unit
            }
            else -> {
                // The argument is only type-checked. The stored value is flipped, so it must
                // already be a Boolean.
                p1 as Boolean
                state.value = !(state.value as Boolean)
                return Unit
            }
        }
    }
}
