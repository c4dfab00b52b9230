package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import conversation.ui.ConversationScreen
/* waits for modes 0 and 2:
import X4.J_2
import com.salesforce.android.smi.network.data.domain.participant.Participant
import w1.N_2
*/

class ItemComposable(val body: Any?, val mode: Int) : (Any?, Any?, Any?, Any?) -> Any? {

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (mode) {
        /* waits for the markdown renderer's check-box text under R8 names (M0.r_2, A0.r_2, A1.r_2, o2.a_2, w1.N_2) that no file holds:
        0 -> {
            val checked = p1 as Boolean
            val modifier = p2 as M0.r_2
            val composer = p3 as A0.l_2
            val changed = (p4 as Number).toInt()
            var dirty = if ((changed and 6) == 0) {
                (if ((composer as A0.r_2).h(checked)) 4 else 2) or changed
            } else {
                changed
            }
            // Bits 4 and 5 (16 or 32) come from the check on modifier, and only when the caller
            // left them clear.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if ((composer as A0.r_2).g(modifier)) 32 else 16)
            }
            // The mask 0x93 keeps bits 0, 1, 4 and 7. The value 146 (0x92) needs bits 1, 4 and 7
            // set and bit 0 clear.
            if ((dirty and 0x93) == 146 && (composer as A0.r_2).x()) {
                composer.N()
            } else {
                // Gives "[x] " or "[ ] ". Both are four characters long.
                val text = "[" + (if (checked) "x" else " ") + "] "
                val fontFamily = A1.r_2.c
                o2.a_2.h(
                    text,
                    modifier,
                    N_2.a(body as N_2, 0L, 0L, null, fontFamily, 0L, 0L, null, 0, 0L, null, null, 16777183),
                    composer,
                    dirty and 0x70,
                    0,
                )
            }
            Unit
        }
        */
        1 -> {
            val scope = p1 as AnimatedContentScope
            val entry = p2 as NavBackStackEntry
            val composer = p3 as Composer
            (p4 as Number).toInt()
            (body as ConversationScreen).invoke(composer, 0)
            Unit
        }
        /* waits for the participants' row (U4.c_2, X4.J_2, Participant) and Compose's lazy list scope under R8 names (androidx.compose.foundation.lazy.a_2, A0.r_2):
        else -> {
            val itemsScope = p1 as androidx.compose.foundation.lazy.a_2
            val index = (p2 as Number).toInt()
            val composer = p3 as A0.l_2
            val changed = (p4 as Number).toInt()
            // Only bits 4 and 5 are filled, from the check on index. The bits for itemsScope are
            // left as given.
            val dirty = if ((changed and 0x30) == 0) {
                changed or (if ((composer as A0.r_2).e(index)) 32 else 16)
            } else {
                changed
            }
            if ((dirty and 0x91) == 144 && (composer as A0.r_2).x()) {
                composer.N()
            } else {
                // getOrNull makes an index past the end of the list draw nothing instead of
                // throwing.
                val participant = (body as U4.c_2).d.getOrNull(index) as Participant?
                if (participant != null) {
                    J_2.e(participant.displayName, participant.roleType, false, 0.0f, null, 0L, 0L, composer, 0, 124)
                }
            }
            Unit
        }
        */
        else -> Unit
    }
}
