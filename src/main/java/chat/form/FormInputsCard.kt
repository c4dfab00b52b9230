package chat.form

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import card.EntryCard
import dimens.ContentSpacing

/** A form message in the feed: the form's title in the entry's card (the bubble opens the form), dimmed once it can't be filled. */
@Composable
fun FormInputsCard(entryId: String, title: String, enabled: Boolean) {
    EntryCard(false, entryId, PaddingValues(ContentSpacing)) {
        Text(title, color = if (enabled) LocalContentColor.current else LocalContentColor.current.copy(alpha = 0.38f))
    }
}
