/*
 * Calls V0.d_2.U on scope with key2, two points built by B.e_2.j, and a width converted from
 * spacing.
 */
package app.ui

import f0.m0_2

class DrawBehindModifier(
    val spacing: Float,
    val function: m0_2,
    val key2: Long,
) : (V0.d_2) -> Unit {

    override fun invoke(scope: V0.d_2) {
        val strokeWidth = scope.Y(spacing)
        val layoutDirection = I1.m_2.Ltr
        val padding = function
        val start = B.e_2.j(
            scope.Y(androidx.compose.foundation.layout.a_2.e(padding, layoutDirection)),
            scope.Y(padding.b),
        )
        // end takes the same first argument as start. Its second argument is S0.e_2.b(scope.d())
        // minus padding.d, and the direction is always Ltr.
        val end = B.e_2.j(
            scope.Y(androidx.compose.foundation.layout.a_2.e(padding, layoutDirection)),
            S0.e_2.b(scope.d()) - scope.Y(padding.d),
        )
        V0.d_2.U(scope, key2, start, end, strokeWidth, 0, 0, 496)
    }
}
