package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import com.salesforce.android.smi.ui.internal.navigation.NavigatorState as B_2
import androidx.navigation.NavHostController as H_2
import kotlinx.coroutines.CoroutineScope as A_2
import kotlin.NoWhenBranchMatchedException

/**
 * Custom [B_2] implementation to be used for handling all internal UI screen navigation.
 *
 *
 * @property navController the [H_2] used for handling navigation between [ChatFeedRoute]s.
 * @property coroutineScope the [A_2] associated with the composable this class lives with.
 */
internal class ChatFeedNavigator(
  override val navController: H_2,
  coroutineScope: A_2,
): B_2(navController, coroutineScope) {

  /**
   * Navigates to the starting [ChatFeedDestination] and clears the current backstack.
   */
  override fun navigateToStart() {
    // Uses restoreState true, unlike the pre-chat mode 0 path, which passes false.
    val routeString = ChatFeedDestination.Start().toDestinationPath
    navController.navigate(
      routeString,
      navOptions(ChatFeedNavOptions(this, true))
    )
  }

  /**
   * Navigates to the pre-chat destination, with navigation options chosen by the requested
   * [ChatFeedDestination.DorveNo.DorveNoMode].
   *
   * @param destination the [ChatFeedRoute] to navigate to.
   */
  override fun navigateDorveNo(destination: ChatFeedDestination) {
    val dorveNoArgs = ChatFeedDestination.DorveNo.DorveNoMode.fromString(destination.argsValueMap["mode"] as String?)

    // Mode 0 pops up to the nav controller's current target with restoreState false. Modes 1 and 2
    // share NavigationFunction(4), which pops up to the chat feed route and throws if that route
    // is blank.
    when(dorveNoArgs.ordinal) {
      0 -> navController.navigate(
        destination.toDestinationPath,
        navOptions(ChatFeedNavOptions(this, false)),
      )
      1, 2 -> navController.navigate(
        destination.toDestinationPath,
        @Suppress("UNCHECKED_CAST") navOptions(NavigationFunction(4) as NavOptionsBuilder.() -> Unit)
      )
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
