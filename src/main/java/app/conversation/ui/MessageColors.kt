package app.conversation.ui

import androidx.compose.ui.graphics.Color

/** A message bubble's colours: its container, its content, and the border colour it fades to once revealed. */
internal class MessageColors(val containerColor: Color, val contentColor: Color, val settledBorderColor: Color)

/** Whether an entry's delayed reveal has run (its border faded, the entry marked hidden). */
internal class EntryVisibleState(var hidden: Boolean = false)

/** The typing and progress indicator's colours: the accent arc and the base arc. */
internal class CustomTypingIndicatorTheme(val accentColor: Color, val color: Color)
