package app.conversation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection

import chat.entry.state.BubbleVisibility as ConversationContinuation
import com.salesforce.android.smi.ui.R

import java.text.BreakIterator
import java.text.StringCharacterIterator

import kotlinx.coroutines.delay

/**
 * Reveals the streaming text one word at a time behind a cursor. Only the cursor position survives
 * saving.
 */
class StreamingTextState(initialPosition: Int) {
    /** A state whose cursor starts at the beginning. */
    constructor() : this(0)

    private val cursorPosition = mutableIntStateOf(initialPosition)
    private val streamingText = mutableStateOf<String?>(null)
    val completed = mutableStateOf(false)
    private val wordBreaks = BreakIterator.getWordInstance()
    val cursorVisibility = mutableStateOf(ConversationContinuation.HIDDEN)
    var pending = false

    /** Whether the message was revised, whether it is still streaming, and whether its bubble shows (the entry bubble sets them). */
    var wasRevised = false
    var isStreaming = false
    var visibility = ConversationContinuation.HIDDEN

    /** The streamed text so far (or the final text); onTextUpdated follows it. */
    var text: String?
        get() = streamingText.value
        set(value) {
            streamingText.value = value
        }

    /** The text was set: the word breaks follow it. */
    fun onTextUpdated() = resetBreakIterator()

    /** The text shown: revealed a word at a time behind the cursor. */
    @Composable
    fun displayedText(): String {
            val cursorDelay: suspend (Long) -> Unit = remember { { delay(30L) } }
            // Last text shown, returned while no streaming text is set
            val displayedText = remember { mutableStateOf("") }
            val cursor = stringResource(id = R.string.smi_streaming_text_cursor)
            val layoutDirection = LocalLayoutDirection.current
            // While no streaming text is set, the last rendered string is returned unchanged.
            val text = getStreamingText() ?: return displayedText.value

            val position = cursorPosition.intValue
            // This is rebuilt on every position change. The coercion keeps the substring valid
            // when a restored position is past the text length.
            val previousSubstring = remember(position) {
                mutableStateOf(
                    text.run {
                        SubstringUtils.substringSafely(position, this)
                    }
                )
            }
            // This is taken from the break iterator's text, so resetBreakIterator must run after
            // the streaming text changes.
            val endIndex = wordBreaks.text.endIndex

            // If streaming has not started, or the cursor has reached the end, the full text shows
            // with no cursor.
            if ((!completed.value && cursorPosition.intValue == 0) || cursorPosition.intValue == wordBreaks.text.endIndex) {
                return text
            }

            // This restarts when the text changes. BreakIterator.next returns -1 once there are no
            // more breaks, and that maps to the end index.
            LaunchedEffect(text) {
                for (i in position until endIndex) {
                    previousSubstring.value = text.substring(0, i.coerceIn(0, text.length))
                    cursorPosition.intValue = wordBreaks.next().takeIf { it >= 0 }
                        ?: endIndex
                    cursorDelay(30L)
                }
            }

            // The cursor trails the text in left-to-right layouts and leads it otherwise.
            displayedText.value = when (layoutDirection) {
                LayoutDirection.Ltr -> previousSubstring.value + cursor
                else -> cursor + previousSubstring.value
            }

            return displayedText.value
        }

    fun getStreamingText(): String? {
        return streamingText.value
    }

    /** The text streamed so far (or the final text): shown from here on. */
    fun setStreamingText(text: String) {
        streamingText.value = text
        resetBreakIterator()
    }

    fun resetBreakIterator() {
        getStreamingText()?.let { streamingText ->
            wordBreaks.setText(StringCharacterIterator(streamingText))
            try {
                val breakIteratorTextEndIndex = wordBreaks.text.endIndex
                if (cursorPosition.intValue in 0..breakIteratorTextEndIndex) {
                    // following() returns the first boundary after its offset. Passing position
                    // minus one keeps a boundary at the position itself, so position 5 gives
                    // following(4), which returns 5 if a boundary sits there.
                    wordBreaks.following(
                        (cursorPosition.intValue - 1)
                            .coerceIn(0, breakIteratorTextEndIndex)
                    )
                }
            } catch (e: Exception) {
                // The iterator keeps its previous position.
            }
        }
    }

    companion object {
        /**
         * Only the cursor position is saved. The text, completion flag and cursor visibility start
         * fresh after restore.
         */
        val Saver = listSaver<StreamingTextState, Any>(
            save = { listOf(it.cursorPosition.intValue) },
            restore = { StreamingTextState(it[0] as Int) }
        )
    }
}
