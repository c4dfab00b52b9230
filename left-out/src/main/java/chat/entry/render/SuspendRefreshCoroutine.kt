/*
 * Suspends until ProviderHelpers.awaitSync(state) returns and does nothing else.
 */
package chat.entry.render

import app.provider.ProviderHelpers

internal suspend fun suspendRefreshCoroutine(state: h0.y_2) {
    ProviderHelpers.awaitSync(state)
}
