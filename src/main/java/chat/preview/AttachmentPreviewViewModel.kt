/*
 * Exposes the attachment list as a lazily started StateFlow and tracks which page to open first.
 * Each emitted list recomputes the page from the entry whose id equals chatId.
 */
package chat.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed.MappedFlow
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class AttachmentPreviewViewModel(
    val chatId: String?,
    attachments: MappedFlow,
) : ViewModel() {
    private val positionState = MutableStateFlow(0)

    /**
     * The cast is unchecked. The onEach step runs only while attachmentsState is collected, and
     * SharingStarted.Lazily starts it on the first subscriber. If no id matches, indexOfFirst
     * gives -1, which is coerced to page 0.
     */
    @Suppress("UNCHECKED_CAST")
    val attachmentsState: StateFlow<List<FileAsset>> = (attachments as kotlinx.coroutines.flow.Flow<List<FileAsset>>)
        .onEach { assets -> positionState.value = assets.indexOfFirst { it.id == chatId }.coerceAtLeast(0) }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // Page of the attachment the screen was opened for
    val position: StateFlow<Int> = positionState.asStateFlow()

}
