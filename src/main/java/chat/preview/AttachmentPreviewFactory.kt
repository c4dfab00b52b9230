package chat.preview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.feed.MappedFlow

/** Makes the attachment viewer's view model, opened at [attachmentId], on the feed's attachments (MappedFlow mode 0). */
class AttachmentPreviewFactory(private val attachmentId: String?, private val factory: ViewModelProviderFactory) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AttachmentPreviewViewModel(attachmentId, MappedFlow(factory.entries, 0)) as T
}
