package card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** An entry's card in the feed: the user's at the end, the other side's at the start, with its content padded. */
@Composable
fun EntryCard(isLocal: Boolean, entryId: String, contentPadding: PaddingValues, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth(), contentAlignment = if (isLocal) Alignment.CenterEnd else Alignment.CenterStart) {
        Card {
            Box(Modifier.padding(contentPadding)) { content() }
        }
    }
}
