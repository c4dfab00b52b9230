package entries

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ui.ItemComposable
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedNavigator
import com.salesforce.android.smi.ui.internal.navigation.DestinationChangeListener
import conversation.ui.ConversationScreen
import conversation.ui.ConversationViewModel

/**
 * The chat's screen in MessagingInappActivity (InappContentLambda.ShowScreen): the chat's navigation
 * (ChatFeedNavigator on a nav host) that opens on ChatFeedDestination.Start, where the tree's
 * destination content (ItemComposable mode 1) shows the chat feed (ConversationScreen); ChatFeed shows
 * it too; each route change is logged (DestinationChangeListener kind 0). onExit leaves the chat.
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
        NavHost(navController, ChatFeedDestination.Start().toRoutePath) {
            for (destination in listOf(ChatFeedDestination.Start(), ChatFeedDestination.ChatFeed())) {
                composable(destination.toRoutePath, destination.args) { feed(this, it, currentComposer, 0) }
            }
        }
    }
}
