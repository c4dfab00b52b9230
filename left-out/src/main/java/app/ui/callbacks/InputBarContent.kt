package app.ui.callbacks

import app.layout.InputBarContainerScope

/**
 * Content of the input bar container: shows either the compact input bar or the full input bar.
 *
 * @property isCompactMode Selects the compact input bar.
 * @property isEnabled Passed to the compact input bar.
 * @property onAction Passed to the compact input bar.
 * @property isSending Passed to the input bar.
 * @property isReadOnly Passed to the input bar.
 * @property onTextChange Passed to the input bar.
 * @property onSubmit Passed to the input bar.
 * @property inputState Passed to the input bar.
 * @property content Passed to the input bar.
 */
class InputBarContent(
    @JvmField val isCompactMode: Boolean,
    @JvmField val isEnabled: Boolean,
    @JvmField val onAction: () -> Any?,
    @JvmField val isSending: Boolean,
    @JvmField val isReadOnly: Boolean,
    @JvmField val onTextChange: (Any?, Any?) -> Any?,
    @JvmField val onSubmit: () -> Any?,
    @JvmField val inputState: K0.r_2,
    @JvmField val content: (Any?) -> Any?
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        p0 as InputBarContainerScope
        val changed = (p2 as Number).toInt()
        val composer = p1 as A0.l_2
        // Only bits 0x01 and 0x10 of changed are tested. For example, changed = 0x10 or 0x12 can
        // take this branch, but 0x11 or 0x00 cannot.
        if ((changed and 0x11) == 16 && (composer as A0.r_2).x()) {
            composer.N()
        } else if (isCompactMode) {
            val composerImpl = composer as A0.r_2
            // Each branch opens its group with a different key and closes it with p(false).
            // Removing the p(false) would leave the group unbalanced.
            composerImpl.T(1360458743)
            CompactInputBar(isEnabled, onAction, composerImpl, 0)
            composerImpl.p(false)
        } else {
            val composerImpl = composer as A0.r_2
            composerImpl.T(1360566561)
            // The first argument is always false here. Only the remaining flags come from this
            // object.
            InputBar(
                false,
                isSending,
                isReadOnly,
                onTextChange,
                onSubmit,
                inputState,
                content,
                composerImpl,
                196608,
                1,
            )
            composerImpl.p(false)
        }
        return Unit
    }
}
