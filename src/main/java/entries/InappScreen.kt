package entries

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.ItemComposable
import chat.preview.ViewModelProviderFactory
import chat.preview.attachmentPreviewRoute
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedNavigator
import com.salesforce.android.smi.ui.internal.navigation.DestinationChangeListener
import conversation.ui.ConversationScreen
import conversation.ui.ConversationViewModel

/**
 * The chat's screen in MessagingInappActivity (InappContentLambda.ShowScreen): the chat's navigation
 * (ChatFeedNavigator on a nav host) that opens on ChatFeedDestination.Start, where the tree's
 * destination content (ItemComposable mode 1) shows the chat feed (ConversationScreen); ChatFeed shows
 * it too; AttachmentViewer shows an attachment of the feed (attachmentPreviewRoute), where the feed goes to a
 * destination through LocalNavigate; each route change is logged (DestinationChangeListener kind 0). onExit leaves the chat.
 */
class InappScreen(private val viewModel: ConversationViewModel) {

    @Composable
    fun Content(onExit: () -> Unit) {
        val navController = rememberNavController()
        val scope = rememberCoroutineScope()
        val navigator = remember(navController) { ChatFeedNavigator(navController, scope) }
        DisposableEffect(navigator) {
            val listener = DestinationChangeListener(navigator, 0)
            navController.addOnDestinationChangedListener(listener)
            onDispose { navController.removeOnDestinationChangedListener(listener) }
        }
        val feed = remember { ItemComposable(ConversationScreen(viewModel, 2), 1) }
        val attachments = remember { ViewModelProviderFactory(viewModel) }
        NavHost(navController, ChatFeedDestination.Start().toRoutePath) {
            for (destination in listOf(ChatFeedDestination.Start(), ChatFeedDestination.ChatFeed())) {
                composable(destination.toRoutePath, destination.args) { CompositionLocalProvider(LocalNavigate provides navigator::navigate) { feed(this, it, currentComposer, 0) } }
            }
            val viewer = ChatFeedDestination.AttachmentViewer()
            composable(viewer.toRoutePath, viewer.args) { attachmentPreviewRoute(it, navigator, attachments) }
        }
    }
}

/** How a screen of the chat's navigation goes to a destination: the navigator's navigate. */
val LocalNavigate = staticCompositionLocalOf<(ChatFeedDestination) -> Unit> { {} }
