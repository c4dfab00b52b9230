/*
 * Supplies the footer row contents: the name, a separator and the formatted time, followed by a
 * marker that fades in when visible is true.
 */
package app.conversation.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R

/**
 * The fade-in waits 1000 ms and then runs for 500 ms, so it finishes 1.5 s after visible turns
 * true. With ExitTransition.None the marker disappears at once when visible turns false.
 */
internal fun FooterRowContent(
    label: String,
    color: Color,
    subtitle: String,
    visible: Boolean
): @Composable RowScope.() -> Unit = {
    CitationComposables.themedText(
        label,
        color = color
    )
    CitationComposables.themedText(
        stringResource(R.string.smi_misc_separator),
        color = color
    )
    CitationComposables.themedText(
        subtitle,
        color = color
    )

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(
            tween(
                durationMillis = 500,
                delayMillis = 1000
            )
        ),
        exit = ExitTransition.None,
        content = AnimatedFooterContent(color)
    )
}
