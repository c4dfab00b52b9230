/*
 * Stand-in for the chat SDK's navigator base (com.salesforce.android.smi.ui.internal.navigation's
 * NavigatorState, recovered as G2.B_2; the SDK is not served), which ChatFeedNavigator extends and
 * NavigateToDestinationLambda drives: the nav controller with the coroutine scope of its composable,
 * the logger and the last route left (lastPath) that both read, the two navigations that
 * ChatFeedNavigator writes, navigate, which runs NavigateToDestinationLambda for a destination, and close.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.logging.Logger

internal abstract class NavigatorState(@Suppress("UNUSED_PARAMETER") navController: NavHostController, val coroutineScope: CoroutineScope) {
    abstract val navController: NavHostController
    val logger: Logger = Logger.getLogger("ChatFeedNavigator")
    var lastPath: String? = null

    abstract fun navigateToStart()

    abstract fun navigateDorveNo(destination: ChatFeedDestination)

    fun navigate(destination: ChatFeedDestination) {
        coroutineScope.launch { NavigateToDestinationLambda(this@NavigatorState)(destination) }
    }

    /** Leaves the destination in front for the one below (a screen's close control). */
    fun close() = navigate(ChatFeedDestination.PopBackStack)
}
