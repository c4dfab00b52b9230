package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.DorveNo.DorveNoMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChatFeedNavigatorTest {

    /** The back stack's routes, oldest first, after the navigator went to destination. */
    private fun ChatFeedNavigator.after(destination: ChatFeedDestination): List<String?> {
        navigate(destination)
        return navController.currentBackStack.value.map { it.destination }.filter { it !is NavGraph }.map { it.route }
    }

    @Test
    fun theChatsDestinationsPushPopAndFallBackToStart() {
        val navController = NavHostController(RuntimeEnvironment.getApplication())
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        navController.graph = navController.createGraph(ChatFeedDestination.Start().toRoutePath) {
            for (destination in listOf(ChatFeedDestination.Start(), ChatFeedDestination.ChatFeed(), ChatFeedDestination.DorveNo()))
                composable(destination.toRoutePath, destination.args) {}
        }
        val navigator = ChatFeedNavigator(navController, CoroutineScope(Dispatchers.Unconfined))
        val start = "Start?entryId={entryId}"
        val feed = "ChatFeed?entryId={entryId}"
        val form = "DorveNo?mode={mode}"
        assertEquals(listOf(start, feed), navigator.after(ChatFeedDestination.ChatFeed("7")))
        assertEquals(listOf(start, feed, form), navigator.after(ChatFeedDestination.DorveNo(DorveNoMode.SessionStart)))
        assertEquals(listOf(start, feed), navigator.after(ChatFeedDestination.PopBackStack))
        // The pre-chat form at the conversation's start clears the back stack.
        assertEquals(listOf(form), navigator.after(ChatFeedDestination.DorveNo(DorveNoMode.ConversationStart)))
        // A destination outside the graph fails and goes to Start, which clears the back stack.
        assertEquals(listOf(start), navigator.after(ChatFeedDestination.Form("1")))
        assertEquals(listOf(start), navigator.after(ChatFeedDestination.PopBackStack))
        // Compose applies the navigator's snapshot writes on the main looper: they run before the next test.
        ShadowLooper.idleMainLooper()
    }
}
