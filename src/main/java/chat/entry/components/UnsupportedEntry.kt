package chat.entry.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import card.EntryCard
import com.salesforce.android.smi.ui.R
import dimens.ContentSpacing

/** An entry that the chat cannot show: a notice in its place. */
@Composable
fun UnsupportedEntry(isLocal: Boolean) {
    EntryCard(isLocal, "", PaddingValues(ContentSpacing)) {
        Text(stringResource(R.string.smi_unsupported_entry))
    }
}
