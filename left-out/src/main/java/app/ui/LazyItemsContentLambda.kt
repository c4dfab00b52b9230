/*
 * Supplies per-index content for two call sites, and the constructor used fixes kind: kind 0 for
 * the T3.a_2/String/N_2 form and kind 1 for the List/z6.k_2/g0_2 form. The untyped fields first,
 * second and third are cast back inside invoke according to kind. Kind 0 makes one F.g_2.g call
 * per index. Kind 1 builds a node per index and, only when the item at that index has non-null
 * text, adds a selectable row with a remembered callback.
 */
package app.ui

import A0.g0_2
import app.ui.callbacks.D_2
import app.ui.callbacks.F_2
import w1.N_2

/**
 * Lazy items content lambda, selected by [kind].
 */
class LazyItemsContentLambda : z6.p_2 {

    /**
     * Only 0 or 1 are ever assigned, one per constructor; invoke treats any value other than 0 as
     * the List form.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: T3.a_2, second: String, changed: Int, third: N_2) {
        kind = 0
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(first: List<*>, second: z6.k_2, third: g0_2) {
        kind = 1
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val index = (p1 as Number).toInt()
                val payload = p2 as B8.a_2?
                val composer = p3 as A0.l_2
                (p4 as Number).toInt()
                val nodeType = A8.b_2.g0
                // A non-null p2 is passed with second to A3.g_2.H before the F.g_2.g call; a null
                // payload skips only that step.
                if (payload != null) {
                    A3.g_2.H(payload, second as String)
                }
                F.g_2.g(
                    (first as T3.a_2).a(nodeType, index), third as N_2, null, 0L, 0L, null, null, null, 0L, null,
                    0, 0L, 0, false, 0, 0, null, composer, 0, 0, 131068,
                )
                return l6.q_2.a
            }
            else -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as A0.l_2
                var changeOrUpdate = (p4 as Number).toInt()
                // If p4 has neither bit of 0x30 set, 32 is added when composer.e(index) is true,
                // and 16 otherwise.
                if ((changeOrUpdate and 0x30) == 0) {
                    changeOrUpdate = changeOrUpdate or if ((composer as A0.r_2).e(index)) 32 else 16
                }
                // 0x91 keeps bits 1, 16 and 128, and the skip needs exactly 16 and 128 with x()
                // true; for example, p4 = 128 with e(index) false gives 144.
                if ((changeOrUpdate and 0x91) == 144 && (composer as A0.r_2).x()) {
                    composer.N()
                } else {
                    val modifierCompanion = M0.o_2.b
                    val rowPolicy = androidx.compose.foundation.layout.b_2.o(modifierCompanion, 0.0f, 0.0f, 0.0f, y5.e_2.e, 7)
                    val measurePolicy = f0.s_2.d(M0.c_2.c, false)
                    val composerImpl = composer as A0.r_2
                    val compositeKeyHash = composerImpl.P
                    val density = composerImpl.m()
                    val materialized = M0.a_2.d(composer, rowPolicy)
                    val nodeFactory = l1.j.b
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    A0.b_2.q(composer, measurePolicy, l1.j.f)
                    A0.b_2.q(composer, density, l1.j.e)
                    val setCompositeKeyHash = l1.j.g
                    if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                        O1.c_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    A0.b_2.q(composer, materialized, l1.j.d)
                    // index must be a valid position in first, or the list read throws; a null
                    // entry or a null b leaves the node without a row.
                    val item = (first as List<*>)[index] as i5.f_2?
                    val itemText = if (item != null) item.b else null
                    composerImpl.T(1931742915)
                    if (itemText != null) {
                        val rowMeasurePolicy = androidx.compose.foundation.layout.a_2.i(modifierCompanion, y5.c_2.c)
                        composerImpl.T(1029767792)
                        // The callback is rebuilt with i_2(index, 10) and stored through e0 when
                        // the index bits equal 32 or the slot read by H() holds A0.k_2.a;
                        // otherwise the stored callback is reused.
                        val changedIndex = (changeOrUpdate and 0x70) == 32
                        var remembered = composerImpl.H()
                        if (changedIndex || remembered == A0.k_2.a) {
                            remembered = com.salesforce.android.smi.ui.internal.navigation.i_2(index, 10)
                            composerImpl.e0(remembered)
                        }
                        val callback = remembered as z6.k_2
                        composerImpl.p(false)
                        val selectable = t1.m_2.b(rowMeasurePolicy, false, callback)
                        // Both lambdas have fixed keys and capture index, which ties each row's
                        // content to its own position; D_2 also carries second and third.
                        x0.A_2.b(
                            I0.k_2.d(-856128536, D_2(second as z6.k_2, index, third as g0_2, 1), composer),
                            selectable,
                            I0.k_2.d(-42073562, F_2(index, item), composer),
                            composer,
                            390,
                        )
                    }
                    // Closes the T(1931742915) group whether or not a row was emitted, then the
                    // node opened by X().
                    composerImpl.p(false)
                    composerImpl.p(true)
                }
                return l6.q_2.a
            }
        }
    }
}
