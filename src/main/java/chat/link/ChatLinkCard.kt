package chat.link

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import card.EntryCard
import dimens.ContentSpacing
import java.io.File

/** A rich link in the feed: its title over the link's host, in the entry's card (the bubble opens the link). */
@Composable
fun ChatLinkCard(isLocal: Boolean, entryId: String, title: String, uri: Any?, file: File?) {
    EntryCard(isLocal, entryId, PaddingValues(ContentSpacing)) {
        Column {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Uri.parse(uri.toString()).host?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
