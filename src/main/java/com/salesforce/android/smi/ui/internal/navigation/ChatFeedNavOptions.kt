package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.NavOptionsBuilder as K_2
import kotlin.Unit as q_2

/**
 * [z6.k_2] used to refine any additional navigation requests.
 *
 * @property navigator The [ChatFeedNavigator] whose nav controller supplies the destination to pop up to.
 * @property restoreState Value passed on to the pop-up options of the request.
 */
internal class ChatFeedNavOptions(
  val navigator: ChatFeedNavigator,
  val restoreState: Boolean,
): (K_2) -> q_2 {
  override fun invoke(p1: K_2): q_2 {
    val config = p1
    with(config) {
      launchSingleTop = true
      this.restoreState = false
      popUpTo(navigator.navController.graph.id) {
      // inclusive ends up equal to restoreState, while saveState ends up false.
        saveState = false
        inclusive = this@ChatFeedNavOptions.restoreState
      }
    }

    return q_2
  }
}
