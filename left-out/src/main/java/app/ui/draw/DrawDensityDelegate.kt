package app.ui.draw

import I1.c_2
import l1.I_2
import N6.m_2

/**
 * Density for [DrawModifierNode], forwarded to [delegate]; also keeps the draw result
 * recorded by [recordDraw].
 */
class DrawDensityDelegate : c_2 {
    /**
     * Falls back to DefaultDensityProvider until a DrawModifierNode sets itself as delegate.
     */
    var delegate: DensityProvider = DefaultDensityProvider

    override fun S(): Float = delegate.density.S()

    override fun a(): Float = delegate.density.a()

    public var drawResult: m_2? = null

    /**
     * Replaces any earlier draw result.
     */
    public fun recordDraw(block: I_2.() -> Unit): m_2 {
        val result = m_2(3)
        result.b = block as kotlin.jvm.internal.m_2
        drawResult = result
        return result
    }
}
