/*
 * Resolves the attachment preview destination and builds its view model from the back-stack
 * attachmentId. It waits until the attachment list is non-empty, then draws a preview scaffold
 * around the attachment pager, opening on the view model's chosen page.
 */
package chat.preview

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import com.salesforce.android.smi.ui.internal.navigation.NavigatorState as ChatCallbackLambda
import chat.preview.PreviewScaffold as ComposeContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination

@Composable
fun imagePreviewContent(
    initialIndex: Int,
    items: List<FileAsset>,
    onClose: () -> Unit,
    onNavigate: (ChatFeedDestination) -> Unit
) {
    // pageCount reads items.size through a lambda, so it tracks the current list. initialPage
    // applies only when the pager state is first created.
    val pagerState = rememberPagerState(
        initialPage = initialIndex,
        pageCount = { items.size }
    )

    val contentDescription = stringResource(R.string.smi_image_preview_accessibility)
    // The localized accessibility label is attached to the scaffold's modifier as semantics, not
    // to the individual pages.
    val modifier = Modifier.semantics { this.contentDescription = contentDescription }

    // The arguments are passed by position: the modifier, the title string resource, the close
    // callback, the pager content and a final false flag.
    ComposeContent.PreviewScreen(modifier, R.string.smi_chat_feed_title, onClose, {

        attachmentPager(
            pagerState = pagerState,
            items = items,
            onClose = onClose
        )

    }, false)
}

/**
 * Both callbacks are remembered per navigator instance. attachmentId is null when the back-stack
 * arguments or the key are missing, and the view model then falls back to page 0.
 */
@Composable
internal fun attachmentPreviewRoute(
    backStackEntry: NavBackStackEntry,
    navigator: ChatCallbackLambda,
    viewModelFactory: ViewModelProviderFactory,
    onNavigate: (ChatFeedDestination) -> Unit = remember(navigator) { navigator::navigate },
    onClose: () -> Unit = remember(navigator) { { navigator.close() } },
    attachmentId: String? = backStackEntry.arguments?.getString("attachmentId"),
    viewModel: AttachmentPreviewViewModel = viewModel(
        factory = AttachmentPreviewFactory(attachmentId, viewModelFactory)
    )
) {
    val position = viewModel.position.collectAsState()
    // An empty list becomes null, so nothing is drawn until the first non-empty emission. Because
    // onEach writes position before that list reaches attachmentsState, the pager is created with
    // the matched index.
    val attachments = viewModel.attachmentsState.collectAsState().value.takeIf { it.isNotEmpty() }

    attachments?.also {
        imagePreviewContent(
            initialIndex = position.value,
            items = it,
            onClose = onClose,
            onNavigate = onNavigate
        )
    }

}
