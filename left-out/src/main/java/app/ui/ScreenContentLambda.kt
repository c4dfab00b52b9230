/*
 * Produces one of three composable bodies, chosen by kind, and casts primary, secondary and
 * tertiary differently in each branch. Kind 0 makes an F.g_2.g call with secondary as its text
 * argument, tertiary as its N_2 argument and a color read through k(T3.b_2.d). Kind 1 first
 * adjusts the host window when the view's parent is an L1.x_2, then emits a filled node that wraps
 * the content held in tertiary. Any other kind passes all three values to L_2.h. Every branch
 * begins with the same skip test and returns l6.q_2.a.
 */
package app.ui

import android.os.Build
import android.view.View
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.core.view.A0_2
import androidx.core.view.B0_2
import androidx.core.view.C0_2
import f0.n0_2
import chat.entry.render.L_2
import i5.I_2
import w1.N_2

/**
 * Screen content lambda, selected by [kind].
 */
class ScreenContentLambda(
    primary: Any?,
    kind: Int,
    secondary: Any?,
    tertiary: Any?,
) : z6.n_2 {

    /**
     * invoke reads this value; 0 and 1 select their own branches and every other value selects the
     * last branch.
     */
    val kind: Int = kind
    val primary: Any? = primary
    val secondary: Any? = secondary
    val tertiary: Any? = tertiary

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as A0.l_2
                val changeOrUpdate = (p2 as Number).toInt()
                // Only bits 1 and 2 of p2 matter: the body is skipped through N() only when bit 2
                // is set alone and x() is true, so p2 = 0 or p2 = 3 always runs it.
                if ((changeOrUpdate and 3) == 2 && (composer as A0.r_2).x()) {
                    composer.N()
                } else {
                    val composerImpl = composer as A0.r_2
                    val textColor = (composerImpl.k(T3.b_2.d) as X3.c_2).b
                    // In this branch primary must be an n0_2, which goes to a_2.h together with
                    // the modifier built from e0(composerImpl).
                    val rowBuilder = androidx.compose.foundation.layout.a_2.h(
                        F8.e_2.P(F8.e_2.e0(composerImpl)),
                        primary as n0_2,
                    )
                    F.g_2.g(
                        secondary as String, tertiary as N_2, rowBuilder, textColor, 0L, null, null, null, 0L, null,
                        0, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 131056,
                    )
                }
                return l6.q_2.a
            }
            1 -> {
                val composer = p1 as A0.l_2
                val changeOrUpdate = (p2 as Number).toInt()
                if ((changeOrUpdate and 3) == 2 && (composer as A0.r_2).x()) {
                    composer.N()
                } else {
                    val composerImpl = composer as A0.r_2
                    val view = composerImpl.k(AndroidCompositionLocals_androidKt.f) as View
                    val parent = view.parent
                    // With any other parent, or a null window from i, the window step is skipped,
                    // but the node below is still emitted.
                    val contentHost: L1.x_2? = if (parent is L1.x_2) parent else null
                    if (contentHost != null) {
                        val window = (contentHost as L1.v_2).i
                        if (window != null) {
                            // A dim amount of 1.0f is the maximum the Window API accepts, so the
                            // dim is fully opaque.
                            window.setDimAmount(1.0f)
                            val decorView = window.decorView
                            val controller = N6.m_2(decorView)
                            val sdkInt = Build.VERSION.SDK_INT
                            // The insets controller implementation depends on the platform version.
                            val insetsController: o2.a_2 = if (sdkInt >= 35) {
                                C0_2(window, controller)
                            } else if (sdkInt >= 30) {
                                B0_2(window, controller)
                            } else {
                                A0_2(window, controller)
                            }
                            // These three calls run the same way on whichever of the three
                            // controllers was built for the SDK level.
                            insetsController.N(1)
                            insetsController.N(2)
                            insetsController.V(2)
                        }
                    }
                    val fillElement: FillElement = androidx.compose.foundation.layout.b_2.c
                    // Here primary is cast to M0.r_2 rather than n0_2 as in kind 0, so what the
                    // caller passes as primary depends on kind.
                    val rowPolicy = (primary as M0.r_2).h(fillElement)
                    val onClick = secondary as z6.a_2
                    // secondary must be a z6.a_2; it goes into Z4.w_2 with 0, and the result is
                    // combined with the filled modifier.
                    val clickableModifier = M0.a_2.b(rowPolicy, Z4.w_2(0, onClick))
                    val rowPolicy1 = f0.s_2.d(M0.c_2.a, false)
                    val compositeKeyHash = composerImpl.P
                    val density = composerImpl.m()
                    val rowMeasurePolicy = M0.a_2.d(composerImpl, clickableModifier)
                    val nodeFactory = l1.j.b
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.h0()
                    }
                    A0.b_2.q(composerImpl, rowPolicy1, l1.j.f)
                    A0.b_2.q(composerImpl, density, l1.j.e)
                    val setCompositeKeyHash = l1.j.g
                    if (composerImpl.O || composerImpl.H() != compositeKeyHash) {
                        O1.c_2.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    A0.b_2.q(composerImpl, rowMeasurePolicy, l1.j.d)
                    (tertiary as I0.e_2).invoke(composerImpl, 0)
                    composerImpl.p(true)
                }
                return l6.q_2.a
            }
            else -> {
                val composer = p1 as A0.l_2
                val changeOrUpdate = (p2 as Number).toInt()
                if ((changeOrUpdate and 3) == 2 && (composer as A0.r_2).x()) {
                    composer.N()
                } else {
                    // In this branch the three values must be a V4.b_2, an I_2 and a z6.k_2, and
                    // they are passed with composer to L_2.h.
                    val onEvent = tertiary as z6.k_2
                    L_2.h(
                        primary as V4.b_2,
                        secondary as I_2,
                        onEvent,
                        composer,
                        0,
                    )
                }
                return l6.q_2.a
            }
        }
    }
}
