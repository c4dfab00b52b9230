package com.salesforce.android.smi.ui.internal.navigation

import G2.K_2
import G2.T_2
import l6.q_2

/**
 * [z6.k_2] used to refine any additional navigation requests.
 *
 * @property navigator The [ChatFeedNavigator] whose nav controller supplies the destination to pop up to.
 * @property restoreState Value passed on to the pop-up options of the request.
 */
internal class ChatFeedNavOptions(
  val navigator: ChatFeedNavigator,
  val restoreState: Boolean,
): z6.k_2 {
  override fun invoke(p1: Any?): q_2 {
    val config = p1 as K_2
    with(config) {
      b = true
      c = false
      d = navigator.navController.i().f
      f = false
      val baseOptions = T_2()
      baseOptions.also {
        it.b = false
        it.a = restoreState
      }
      // f was set to false above and is overwritten here, so it ends up equal to restoreState,
      // while g ends up false.
      f = baseOptions.a
      g = baseOptions.b
    }

    return q_2.a
  }
}
