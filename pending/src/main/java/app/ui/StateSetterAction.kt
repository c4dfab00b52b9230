package app.ui

import A0.g0_2
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import l1.I_2
import w1.K_2

/**
 * State setter action, selected by [kind].
 */
class StateSetterAction : z6.k_2 {

    val kind: Int
    val state: g0_2

    constructor(state: g0_2, kind: Int) {
        this.kind = kind
        this.state = state
    }

    /**
     * The Long argument is never read, so this constructor always gives kind 0.
     */
    constructor(state: g0_2, ignored: Long) {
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
                return l6.q_2.a
            }
            1 -> {
                val scope = p1 as I_2
                // state must hold a Boolean. b() runs only when it is true.
                if (state.value as Boolean) {
                    scope.b()
                }
                return l6.q_2.a
            }
            2 -> {
                state.value = p1 as Boolean
                return l6.q_2.a
            }
            3 -> {
                // Only exactly 1.0f gives true; 0.99f gives false.
                state.value = ((p1 as Float) == 1.0f)
                return l6.q_2.a
            }
            4 -> {
                state.value = ((p1 as Float) == 1.0f)
                return l6.q_2.a
            }
            5 -> {
                val value = (p1 as I1.l_2).a
                // Stores a new I1.l_2 built from the incoming a value.
                state.value = I1.l_2(value)
                return l6.q_2.a
            }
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
            8 -> {
                state.value = p1 as Input.ValidationError?
                return l6.q_2.a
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
                return l6.q_2.a
            }
            10 -> {
                state.value = p1 as Boolean
                return l6.q_2.a
            }
            else -> {
                // The argument is only type-checked. The stored value is flipped, so it must
                // already be a Boolean.
                p1 as Boolean
                state.value = !(state.value as Boolean)
                return l6.q_2.a
            }
        }
    }
}
