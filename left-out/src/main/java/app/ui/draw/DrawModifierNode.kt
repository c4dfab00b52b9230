package app.ui.draw

import B.e_2
import I1.c_2
import I1.m_2
import M0.q_2
import l1.I_2
import l1.f_2
import l1.k0_2
import l1.p_2

/**
 * Modifier node that runs [onDraw] on [holder] once to record a draw result. The result is
 * replayed on every draw until one of the node callbacks clears it.
 */
class DrawModifierNode(
    val holder: DrawDensityDelegate,
    var onDraw: DrawDensityDelegate.() -> N6.m_2,
) : q_2(), k0_2, DensityProvider, p_2 {
    /**
     * True once a draw result has been recorded; stays true until clearDrawResult resets it, so
     * later draws replay instead of re-running onDraw.
     */
    var drawn = false

    override fun H() {
        clearDrawResult()
    }

    /**
     * Resets both the flag and the stored result, so the next draw records afresh rather than
     * replaying a stale result.
     */
    fun clearDrawResult() {
        drawn = false
        holder.drawResult = null
        f_2.m(this)
    }

    override fun D0() {}

    override fun M() {
        clearDrawResult()
    }

    override fun c() {
        clearDrawResult()
    }

    override fun d0() {
        clearDrawResult()
    }

    override val density: c_2
        get() = f_2.x(this).A

    override val size: Long
        get() = e_2.U(f_2.v(this, 128).c)

    override val layoutDirection: m_2
        get() = f_2.x(this).B

    override fun h(scope: I_2) {
        val calculatedResult = getCalculatedDrawResult()
        (calculatedResult.b as I_2.() -> Unit).invoke(scope)
    }

    private fun getCalculatedDrawResult(): N6.m_2 {
        if (!drawn) {
            // Cleared first so the null check below passes only if onDraw recorded a result in
            // this pass.
            holder.drawResult = null
            // Record the draw result while observing reads, so later changes clear it
            f_2.t(this) { holder.onDraw() }
            if (holder.drawResult == null) {
                error("DrawResult not defined, did you forget to call onDraw?")
            }
            drawn = true
        }

        return holder.drawResult!!
    }

    init {
        holder.delegate = this
    }
}
