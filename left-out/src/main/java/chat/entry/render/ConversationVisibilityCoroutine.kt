/*
 * Does nothing while isLoading is true. Otherwise it awaits ProviderHelpers.awaitSync(state) only
 * when the second read of session.c().d is I2.M_2 and, in addition, location has participants or
 * the first read was also I2.M_2.
 */
package chat.entry.render

import app.provider.ProviderHelpers
import entries.ConversationEntryWithParticipants
import entries.ConversationItem

internal suspend fun conversationVisibilityCoroutine(
    session: J2.c_2<ConversationItem>,
    state: h0.y_2,
    location: ConversationEntryWithParticipants?,
    isLoading: A0.e1_2<Boolean>
) {
    val states = session.c()
    val current = states.d
    val isDorveNo = current.a is I2.M_2
    val latestStates = session.c()
    val latest = latestStates.d
    val shouldHide = latest.a is I2.M_2
    val loadingValue = isLoading.value
    if (loadingValue) return
    if (location?.hasParticipants == true || isDorveNo) {
        if (shouldHide) {
            ProviderHelpers.awaitSync(state)
        }
    }
}
