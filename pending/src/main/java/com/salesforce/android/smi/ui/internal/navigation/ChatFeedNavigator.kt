package com.salesforce.android.smi.ui.internal.navigation

import G2.B_2
import G2.H_2
import R7.A_2
import kotlin.NoWhenBranchMatchedException

/**
 * Custom [B_2] implementation to be used for handling all internal UI screen navigation.
 *
 *
 * @property navController the [H_2] used for handling navigation between [ChatFeedRoute]s.
 * @property coroutineScope the [A_2] associated with the composable this class lives with.
 */
internal class ChatFeedNavigator(
  val navController: H_2,
  coroutineScope: A_2,
): B_2(navController, coroutineScope) {

  /**
   * Navigates to the starting [ChatFeedDestination] and clears the current backstack.
   */
  fun navigateToStart() {
    // Uses restoreState true, unlike the pre-chat mode 0 path, which passes false.
    val routeString = ChatFeedDestination.Start().toDestinationPath
    H_2.n(
      navController,
      routeString,
      F.g_2.T(ChatFeedNavOptions(this, true))
    )
  }

  /**
   * Navigates to the pre-chat destination, with navigation options chosen by the requested
   * [ChatFeedDestination.DorveNo.DorveNoMode].
   *
   * @param destination the [ChatFeedRoute] to navigate to.
   */
  fun navigateDorveNo(destination: ChatFeedRoute) {
    val dorveNoArgs = ChatFeedDestination.DorveNo.DorveNoMode.fromString(destination.argsValueMap["mode"] as String?)

    // Mode 0 pops up to the nav controller's current target with restoreState false. Modes 1 and 2
    // share NavigationFunction(4), which pops up to the chat feed route and throws if that route
    // is blank.
    when(dorveNoArgs.ordinal) {
      0 -> H_2.n(
        navController,
        destination.toDestinationPath,
        F.g_2.T(ChatFeedNavOptions(this, false)),
      )
      1, 2 -> H_2.n(
        navController,
        destination.toDestinationPath,
        F.g_2.T(NavigationFunction(4))
      )
      else -> throw NoWhenBranchMatchedException()
    }
  }
}
