/*
 * Called with a scope, a composer object and an int flag, it either calls N() or shows an input
 * bar with isCompact, two callbacks created only when their slot is empty, and a fresh empty list.
 */
package app.ui.callbacks

import app.dispatch.CaseDispatcher
import app.layout.InputBarContainerScope
import app.provider.LazyProvider

/**
 * Content of the input bar container that shows the input bar with remembered default callbacks
 * and an empty attachment list.
 *
 * @property isCompact Passed to the input bar as its third argument.
 */
class CompactInputBarContent(@JvmField val isCompact: Boolean) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        p0 as InputBarContainerScope
        val changed = (p2 as Number).toInt()
        val composer = p1 as A0.l_2
        // The else branch is skipped only when bit 0x10 is set, bit 0x01 is clear and x() is true;
        // for example, changed 16 can go to N(), while 17 always renders.
        if ((changed and 0x11) == 16 && (composer as A0.r_2).x()) {
            composer.N()
        } else {
            val composerImpl = composer as A0.r_2
            composerImpl.T(-1143068273)
            var rememberedValue1 = composerImpl.H()
            val emptySlot = A0.k_2.a
            // This is an identity check against the shared empty-slot object; only then is a new
            // CaseDispatcher(13) made and passed to e0.
            if (rememberedValue1 === emptySlot) {
                rememberedValue1 = CaseDispatcher(13)
                composerImpl.e0(rememberedValue1)
            }
            val function1 = rememberedValue1 as (Any?, Any?) -> Any?
            var rememberedValue2 = O1.c_2.h(-1143067482, composerImpl, false)
            if (rememberedValue2 === emptySlot) {
                rememberedValue2 = LazyProvider(22)
                composerImpl.e0(rememberedValue2)
            }
            val onSubmit = rememberedValue2 as () -> Any?
            composerImpl.p(false)
            // A new empty list is built on every call to invoke.
            val attachments = ArrayList<Any?>()
            InputBar(
                false,
                false,
                isCompact,
                function1,
                onSubmit,
                attachments,
                null,
                composerImpl,
                27702,
                64
            )
        }
        return Unit
    }
}
