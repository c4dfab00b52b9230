/*
 * Draws a code string through one call to n0_2.d, and first builds bit flags from the caller's
 * changed value to decide whether to make that call. Plain and Highlighted are shared instances
 * for modes 0 and 1. The else branch runs the same steps as mode 0, so every mode other than 0
 * also lands there.
 */
package app.ui

import androidx.datastore.preferences.protobuf.n0_2
import w1.N_2

class CodeTextComposable(val mode: Int) : (Any?, Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?,
    ): Any? {
        when (mode) {
            0 -> {
                val code = p1 as String
                val language = p2 as String?
                val style = p3 as N_2
                val composer = p4 as A0.l_2
                val changed = (p5 as Number).toInt()
                // Bits 1 and 2 (value 2 or 4) come from composer.g on code, and only when the
                // caller left both of them clear; otherwise changed is kept as it is.
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as A0.r_2).g(code)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if ((composer as A0.r_2).g(style)) 256 else 128)
                }
                // The mask 0x483 keeps bits 0, 1, 7 and 10, and 1154 needs bits 1, 7 and 10 set
                // with bit 0 clear. Nothing here sets bit 10, so it must come from changed:
                // changed 1024 with both checks false gives 1024 | 2 | 128 = 1154.
                if ((dirty and 0x483) == 1154 && (composer as A0.r_2).x()) {
                    composer.N()
                } else {
                    // This moves style's bits from 7–9 down to 4–6. For example, dirty 130 gives 2
                    // | 16 = 18.
                    n0_2.d(code, style, composer, (dirty and 0xe) or ((dirty shr 3) and 0x70))
                }
                return Unit
            }
            else -> {
                val code = p1 as String
                val language = p2 as String?
                val style = p3 as N_2
                val composer = p4 as A0.l_2
                val changed = (p5 as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    (if ((composer as A0.r_2).g(code)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x180) == 0) {
                    dirty = dirty or (if ((composer as A0.r_2).g(style)) 256 else 128)
                }
                if ((dirty and 0x483) == 1154 && (composer as A0.r_2).x()) {
                    composer.N()
                } else {
                    n0_2.d(code, style, composer, (dirty and 0xe) or ((dirty shr 3) and 0x70))
                }
                return Unit
            }
        }
    }

    companion object {
        val Plain = CodeTextComposable(0)
        val Highlighted = CodeTextComposable(1)
    }
}
