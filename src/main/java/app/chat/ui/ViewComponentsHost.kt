/*
 * Exposes a composition local holding a TextFragmentHost, and a composable that provides a given
 * host to its content. The host function computes its own change flags, then either skips or wraps
 * the content in a provider. It also registers a restart lambda that replays the call with the
 * original flags when the group recomposes.
 */
package app.chat.ui

import app.provider.LazyProvider as DefaultFactory
import entries.TextFragmentHost
import entries.ComposeLambda as ViewComponentsRestart
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.internal.ComposableLambda

object ViewComponentsHost {
    /**
     * Structural equality means that providing an equal host does not notify readers. The factory
     * supplies the value used when no provider is in scope.
     */
    @JvmField
    val ViewComponentsLocal = compositionLocalOf(structuralEqualityPolicy(), DefaultFactory(17))

    /**
     * Provides [viewComponents] to the composables in [content].
     *
     * @param viewComponents The instance of ViewComponents that will be exposed to the inner composables.
     * @param content The inner composable content (lambda).
     */
    @JvmStatic
    @OptIn(InternalComposeApi::class)
    fun showViewComponents(
        viewComponents: TextFragmentHost,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
    ) {
        val r = composer
        r.startRestartGroup(934154199)
        var dirty: Int
        // Bit 8 selects instance comparison over equality for the host; 4 or 2 then records
        // changed or unchanged.
        if (changed and 6 == 0) {
            val componentsChanged =
                if (changed and 8 == 0) r.changed(viewComponents) else r.changedInstance(viewComponents)
            dirty = (if (componentsChanged) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or if (r.changedInstance(content)) 32 else 16
        }
        if (dirty and 0x13 == 18 && r.skipping) {
            r.skipToGroupEnd()
        } else {
            r.startProvider(ViewComponentsLocal.provides(viewComponents))
            // Moves the content's flags into the low position. With content changed, dirty holds
            // 32, and ((32 and 0x70) or 8) shr 3 gives 5.
            content.invoke(r, (dirty and 0x70 or 8) shr 3)
            r.endProvider()
        }
        // A non-null scope means the group can restart, so it is given a lambda that calls this
        // function again with the same host, content and original flags.
        val scope = r.endRestartGroup()
        if (scope != null) {
            @Suppress("UNCHECKED_CAST") scope.updateScope(ViewComponentsRestart(viewComponents, changed, 2, content) as (Composer, Int) -> Unit)
        }
    }
}
