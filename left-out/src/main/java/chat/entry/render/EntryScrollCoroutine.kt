/*
 * Acts only when session's current state is I2.M_2 and focus is not yet expanded. It then looks
 * for the EntryView whose entryId matches focus.entryId and calls h0.y_2.j(state, index) with that
 * index. A null id or no match gives -1, which falls back to ProviderHelpers.awaitSync(state).
 * Afterwards the latest focus value is marked expanded.
 */
package chat.entry.render

import app.conversation.ui.EntryFocusState
import app.provider.ProviderHelpers
import conversation.ui.EntryView
import entries.ConversationItem

internal suspend fun entryScrollCoroutine(
    entryFocusState: A0.g0_2<EntryFocusState>,
    session: J2.c_2<ConversationItem>,
    state: h0.y_2
) {
    val focus = entryFocusState.value
    val states = session.c()
    val current = states.d
    val isDorveNo = current.a is I2.M_2
    if (!isDorveNo || focus.expanded) return

    val targetEntryId = focus.entryId
    val out = if (targetEntryId != null) {
        session.b().indexOfFirst { item ->
            (item as? EntryView)?.entry?.entryId == targetEntryId
        }
    } else {
        -1
    }
    if (out < 0) {
        ProviderHelpers.awaitSync(state)
    } else {
        h0.y_2.j(state, out)
    }
    // The state may have been replaced while scrolling, so read it again
    val latest = entryFocusState.value
    if (!latest.expanded) {
        latest.expanded = true
    }
}
