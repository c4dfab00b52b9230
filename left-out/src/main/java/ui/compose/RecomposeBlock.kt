/*
 * Wraps ComposeHelpers.content as a Composer-taking function, forwarding enabled, content and
 * mask, setting the lowest bit of changed before updateChangedFlags, and ignoring the second
 * argument.
 */
package ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ui.helpers.ComposeHelpers

class RecomposeBlock(
    val enabled: Boolean,
    val content: () -> Unit,
    val changed: Int,
    val mask: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        switchingKey: Int,
    ) {
        ComposeHelpers.content(
            enabled,
            content,
            composer,
            updateChangedFlags(changed or 1),
            mask
        )
    }
}
