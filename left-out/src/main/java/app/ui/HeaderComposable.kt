/*
 * Forwards six arguments to n8.k_2.k for mode 0, or to k_2.l for any other mode. On the way it
 * unwraps p3 to its field a and fills in fixed null and 0 arguments. Plain and Highlighted are
 * shared instances for modes 0 and 1.
 */
package app.ui

import n8.k_2
import w1.N_2

class HeaderComposable(val mode: Int) : (Any?, Any?, Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?,
        p6: Any?,
    ): Any? {
        when (mode) {
            0 -> {
                val content = p1 as String
                val header = p2 as B8.a_2
                val size = (p3 as I1.f_2).a
                val style = p4 as N_2
                val composer = p5 as A0.l_2
                val changed = (p6 as Number).toInt()
                // 0x1ffe keeps bits 1 to 12 and drops bit 0, so changed 8191 passes 8190 and
                // changed 1 passes 0.
                k_2.k(content, header, size, style, null, 0, 0, null, composer, changed and 0x1ffe)
                return Unit
            }
            else -> {
                val content = p1 as String
                val header = p2 as B8.a_2
                val size = (p3 as I1.f_2).a
                val style = p4 as N_2
                val composer = p5 as A0.l_2
                val changed = (p6 as Number).toInt()
                k_2.l(content, header, size, style, null, 0, 0, null, composer, changed and 0x1ffe)
                return Unit
            }
        }
    }

    companion object {
        val Plain = HeaderComposable(0)
        val Highlighted = HeaderComposable(1)
    }
}
