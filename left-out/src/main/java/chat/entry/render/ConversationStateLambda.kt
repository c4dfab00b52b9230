/*
 * Reads state on demand, chosen by kind: 0 reports whether ProviderHelpers.rank(state) is at least
 * 5, 1 returns state.h.a(), and any other kind returns the rank itself.
 */
package chat.entry.render

import app.provider.ProviderHelpers

internal class ConversationStateLambda(
    val state: h0.y_2,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return ProviderHelpers.rank(state) >= 5
            }

            1 -> {
                return state.h.a()
            }

            else -> {
                val v = ProviderHelpers.rank(state)
                return v
            }
        }
    }
}
