/*
 * Navigation listener whose behavior depends on kind: 0 logs each destination change through a
 * NavigatorState, and any other value runs an InvokableAction if one is given.
 */
package com.salesforce.android.smi.ui.internal.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import java.util.logging.Level

/**
 * Destination change listener shared by two callers; [kind] selects what is done with [target].
 */
internal class DestinationChangeListener(val target: Any?, val kind: Int) : NavController.OnDestinationChangedListener {

  override fun onDestinationChanged(
    controller: NavController,
    destination: NavDestination,
    arguments: Bundle?
  ) {
    when (kind) {
      0 -> {
        // target must be a NavigatorState here or the cast throws; lastPath holds the route
        // recorded just before navigating, so the log shows both the old and new routes.
        val navigator = target as NavigatorState
        navigator.logger.log(
          Level.INFO,
          "Navigated to: ${navigator.navController.currentDestination?.route} " +
            "from: ${navigator.lastPath}"
        )
      }
      else -> {
        (target as InvokableAction?)?.run()
      }
    }
  }
}
