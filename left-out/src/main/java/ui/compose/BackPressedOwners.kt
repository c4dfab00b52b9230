/*
 * Finds the OnBackPressedDispatcherOwner that composables should use for back handling, returning
 * null when neither the composition local, the view tree tags nor the context chain supplies one.
 */
package ui.compose

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewParent
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

object BackPressedOwners {

    /**
     * The CompositionLocal for the [OnBackPressedDispatcherOwner].
     */
    @Suppress("UNCHECKED_CAST")
    val LocalBackDispatcherOwner: ProvidableCompositionLocal<OnBackPressedDispatcherOwner?> =
        compositionLocalOf(
            defaultFactory = UuidSupplier.nullProducerTwo as () -> OnBackPressedDispatcherOwner?
        )

    /**
     * Helper composable to resolve the effective OnBackPressedDispatcherOwner.
     * It tries to get the explicitly provided LocalBackDispatcherOwner. If not found,
     * it attempts to find an owner from the view hierarchy, and then from the context chain.
     */
    @Composable
    fun resolveBackDispatcherOwner(): OnBackPressedDispatcherOwner? {
        var owner = LocalBackDispatcherOwner.current
        if (owner == null) {
            val view = LocalView.current
            var currentView: View? = view
            while (currentView != null && owner == null) {
                val tag = currentView.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
                owner = tag as? OnBackPressedDispatcherOwner
                if (owner == null) {
                    // A detached or disjoint view can still reach its logical parent through the
                    // disjoint-parent tag; a parent that is not a View, or no parent at all, ends
                    // the walk.
                    val parent = currentView.parent
                        ?: currentView.getTag(androidx.core.viewtree.R.id.view_tree_disjoint_parent) as? ViewParent
                    currentView = parent as? View
                } else {
                    // Break if owner found
                    break
                }
            }
        }

        if (owner == null) {
            val context = LocalContext.current
            var currentContext: Context? = context
            // Unwraps ContextWrapper layers via baseContext and returns the first one that is an
            // owner; the loop stops at the first context that is not a wrapper, and that context
            // is itself never checked.
            while (currentContext is ContextWrapper) {
                if (currentContext is OnBackPressedDispatcherOwner) {
                    return currentContext
                }
                currentContext = currentContext.baseContext
            }
        }
        return owner
    }
}
