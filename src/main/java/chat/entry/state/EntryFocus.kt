package chat.entry.state

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf

/** Which entry of the feed takes focus: none in this build (no screen asks for an entry's focus). */
class EntryFocusController {
    fun isFocusTarget(entryId: String): State<Boolean> = mutableStateOf(false)
}

val LocalEntryFocusController = staticCompositionLocalOf { EntryFocusController() }
