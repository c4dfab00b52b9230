/*
 * Builds animated-visibility content that puts the separator and smi_streaming_revised texts
 * inside a clickableSection row.
 */
package app.conversation.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal fun AnimatedFooterContent(
    color: Color
): @Composable AnimatedVisibilityScope.() -> Unit = {
    CitationComposables.clickableSection(content = FooterSeparatorContent(color))
}
