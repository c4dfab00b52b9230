/*
 * Lays out the items of node in one node whose modifier depends on the available width, sending
 * each item to one of two renderers or to F.g_2.i according to its kind. The constraints in scope
 * give a width in pixels, which is compared with widthThreshold. The same threshold becomes the
 * max width handed to each renderer. The composer calls keep a fixed order: X(), node creation or
 * h0(), the q updates and the hash check, then the children, then p(true).
 */
package app.ui

import w1.N_2

/**
 * Box-with-constraints content lambda.
 */
class ConstraintsBoxContentLambda(
    val widthThreshold: Float,
    val node: B8.a_2,
    val primaryRenderer: z6.r_2,
    val label: String,
    val style: N_2,
    val secondaryRenderer: z6.r_2,
) : z6.o_2 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as f0.z
        val composer = p2 as A0.l_2
        val changeOrUpdate = (p3 as Number).toInt()
        // If p3 has neither bit of 6 set, bit 4 or bit 2 is added from composer.g(scope); for p3 =
        // 16 with g false, dirty becomes 18.
        val dirty = if ((changeOrUpdate and 6) == 0) {
            changeOrUpdate or (if ((composer as A0.r_2).g(scope)) 4 else 2)
        } else {
            changeOrUpdate
        }
        // 0x13 keeps bits 1, 2 and 16, so the body is skipped through N() only when exactly bits 2
        // and 16 remain and x() is true, as with dirty = 18.
        if ((dirty and 0x13) == 18 && (composer as A0.r_2).x()) {
            composer.N()
        } else {
            val constraints = scope.b
            val widthPx: Float
            // When d(constraints) is false the width is infinite, which is never at or below a
            // finite threshold, so the plain b_2.a modifier is chosen.
            if (I1.a_2.d(constraints)) {
                val maxWidth = I1.a_2.h(constraints)
                widthPx = scope.a.J(maxWidth)
            } else {
                widthPx = Float.POSITIVE_INFINITY
            }
            val threshold = widthThreshold
            // Equal widths count as narrow: with a threshold of 300, widths of 300 and 280 take
            // the k(...) modifier, while 301 does not.
            val widestRefactor = widthPx.compareTo(threshold) <= 0
            val composerImpl = composer as A0.r_2
            composerImpl.T(-275506065)
            val composedModifier = if (widestRefactor) {
                androidx.compose.foundation.layout.b_2.k(F8.e_2.P(F8.e_2.e0(composerImpl)), threshold)
            } else {
                androidx.compose.foundation.layout.b_2.a
            }
            composerImpl.p(false)
            val rowPolicy = f0.A_2.a(f0.o_2.c, M0.c_2.m, composerImpl, 0)
            val compositeKeyHash = composerImpl.P
            val view = composerImpl.m()
            val rowMeasurePolicy = M0.a_2.d(composerImpl, composedModifier)
            val nodeFactory = l1.j.b
            composerImpl.X()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            A0.b_2.q(composerImpl, rowPolicy, l1.j.f)
            A0.b_2.q(composerImpl, view, l1.j.e)
            val setCompositeKeyHash = l1.j.g
            if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                O1.c_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            A0.b_2.q(composerImpl, rowMeasurePolicy, l1.j.d)
            composerImpl.T(-975908184)
            // Each kind gets its own T(key)/p(false) pair, so the branches keep separate group
            // keys; an item of any other kind gets an empty pair.
            for (item in node.a() as List<B8.a_2>) {
                val kind = item.a
                if (kind == F8.b_2.c) {
                    composerImpl.T(731214433)
                    val maxWidthValue = I1.f_2(threshold)
                    primaryRenderer.o(label, item, maxWidthValue, style, composerImpl, 0)
                    composerImpl.p(false)
                } else if (kind == F8.b_2.d) {
                    composerImpl.T(731216702)
                    val maxWidthValue = I1.f_2(threshold)
                    secondaryRenderer.o(label, item, maxWidthValue, style, composerImpl, 0)
                    composerImpl.p(false)
                } else if (kind == F8.d_2.b) {
                    composerImpl.T(731219239)
                    F.g_2.i(0.0f, 0, 7, 0L, composerImpl, null)
                    composerImpl.p(false)
                } else {
                    composerImpl.T(1192994124)
                    composerImpl.p(false)
                }
            }
            // p(false) closes the T(-975908184) around the loop, and p(true) closes the node
            // opened by X().
            composerImpl.p(false)
            composerImpl.p(true)
        }
        return l6.q_2.a
    }
}
