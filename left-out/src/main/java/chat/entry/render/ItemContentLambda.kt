/*
 * Kind 0 builds TypingIndicatorContent from the nullable entry and showSecurity, and passes it
 * with the entry to TypingIndicatorItem. Every other kind casts item to BannerState and passes it
 * with showSecurity to NetworkStatusBanner. Both branches cast p2 to the composer type and return
 * Unit.
 */
package chat.entry.render

import banner.BannerState
import entries.ConversationEntryWithParticipants

// Lazy item content: the typing indicator (kind 0) or the network status banner
internal class ItemContentLambda(
    val item: Any?,
    val showSecurity: Boolean,
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {

                val composer = p2 as A0.l_2
                val changed = p3 as Int
                // The test matches when bit 0x10 is set and bit 0x01 is clear: changed = 0x10
                // matches, 0x11 does not. The body is skipped through impl.N() only if impl.x()
                // also holds.
                if ((changed and 0x11) == 16) {
                    val impl = composer as A0.r_2
                    if (impl.x()) {
                        impl.N()
                        return Unit
                    }
                }
                val entry = item as ConversationEntryWithParticipants?
                val shouldShowDetails = showSecurity
                val indicatorContent = TypingIndicatorContent(entry, shouldShowDetails)
                val d = I0.k_2.d(-2097493327, indicatorContent, composer)
                TypingIndicatorItem(entry, d, composer, 48)
                return Unit
            }

            else -> {
                val composer = p2 as A0.l_2
                val showDetails = showSecurity
                // For any kind other than 0, item must be a BannerState, or this cast throws.
                val bannerState = item as BannerState
                NetworkStatusBanner(bannerState, showDetails, composer, 0)
                return Unit
            }
        }
    }
}
