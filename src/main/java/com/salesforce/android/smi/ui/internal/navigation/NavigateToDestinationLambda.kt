/*
 * Carries out one navigation request against a NavigatorState's controller. It builds the
 * destination's path and skips the request when that path equals the current route. Otherwise it
 * records the current route in lastPath and dispatches on the destination type. Failures are
 * logged and answered with navigateToStart, and the result is always Result.Success.
 */
package com.salesforce.android.smi.ui.internal.navigation

import androidx.navigation.navOptions
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.AttachmentViewer
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.ChatFeed
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.Form
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.OptionsDestination
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.PopBackStack
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.DorveNo
import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination.Start
import java.util.logging.Level

internal class NavigateToDestinationLambda(
  private val navigator: NavigatorState
) {
  suspend operator fun invoke(
    destination: ChatFeedDestination
  ): Result<Unit> {
    val destinationPath = destination.toDestinationPath
    val current = navigator.navController.currentDestination
    // Plain string equality: a current route of "Options" and an Options() destination match,
    // while a path with filled-in values such as "ChatFeed?entryId=42" differs from any route
    // holding placeholders.
    val isEqual = destinationPath == current?.route

    when {
      /** Do not navigate if the destination is the current one */
      isEqual -> {
        navigator.logger.log(
          Level.INFO,
          "Skipping navigation, current and destination match"
        )
      }

      /** Navigate to the destination */
      else -> {
        navigator.logger.log(
          Level.INFO,
          "Navigating to: $destinationPath from: ${current?.route}"
        )

        /** Track the last path (logging) */
        navigator.lastPath = navigator.navController.currentDestination?.route

        with(navigator) {
          try {
            /** Handle PopBackStack first */
            when (destination) {
              is PopBackStack -> {
                // popBackStack returns false when nothing was popped, and navigateToStart is used
                // instead.
                if (!navController.popBackStack()) {
                  navigateToStart()
                }
              }
              is Start -> {
                // This branch must come before is ChatFeed, since Start is a ChatFeed subclass and
                // would otherwise take the single-top branch.
                navigateToStart()
              }
              is OptionsDestination,
              is OptionsDestination.Options,
              is OptionsDestination.TranscriptViewer,
              is AttachmentViewer,
              is Form -> {
                navController.navigate(destination.toDestinationPath)
              }
              is ChatFeed -> {
                navController.navigate(
                  destination.toDestinationPath,
                  navOptions {
                    // Reuses the top ChatFeed entry instead of stacking a copy when that
                    // destination is already on top.
                    launchSingleTop = true
                  }
                )
              }
              is DorveNo -> {
                navigateDorveNo(destination)
              }
            }
          } catch (e: Exception) {
            // Any exception from the calls above, such as a controller that can't resolve the
            // path, ends here and falls back to navigateToStart.
            logger.log(Level.WARNING, "Failed to navigate to destination: ${e.message}")
            navigateToStart()
          }
        }
      }
    }
    return Result.Success(Unit)
  }
}
