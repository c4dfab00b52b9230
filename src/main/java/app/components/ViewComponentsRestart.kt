package app.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.chat.ui.ViewComponentsHost
import entries.TextFragmentHost

/**
 * The restart block of ViewComponentsHost.showViewComponents (kind 2): runs it again with the caller's
 * changed flags.
 */
class ViewComponentsRestart(
    val viewComponents: TextFragmentHost,
    val changed: Int,
    val kind: Int,
    val content: ComposableLambda,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        ViewComponentsHost.showViewComponents(viewComponents, content, composer, changed or 1)
    }
}
