/*
 * Emits the separator and smi_streaming_revised strings as two themed texts in the given color.
 */
package app.conversation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.ui.R

/**
 * Used inside the nested row built by AnimatedFooterContent, so it follows the time after a second
 * separator.
 */
internal fun FooterSeparatorContent(color: Color): @Composable RowScope.() -> Unit = {
    CitationComposables.themedText(
        stringResource(R.string.smi_misc_separator),
        color = color
    )
    CitationComposables.themedText(
        stringResource(R.string.smi_streaming_revised),
        color = color
    )
}
