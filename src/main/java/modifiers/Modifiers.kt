package modifiers

import androidx.compose.ui.Modifier

/** Applies block only where condition holds. */
fun Modifier.thenIf(condition: Boolean, block: Modifier.() -> Modifier): Modifier = if (condition) block() else this
