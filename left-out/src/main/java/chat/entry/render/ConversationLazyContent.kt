/*
 * Builds the conversation list each time it is invoked with an argument that it casts to h0.g_2.
 * It adds three blocks in a fixed order: a typing-indicator block under the literal key
 * "typingIndicator", then count entries from session, then a block for participant keyed by
 * participant.key. For each entry, the key comes from NavigationFunction(14) and the content type
 * from NavigationFunction(15). The header, body and footer lambdas and listState are not used
 * here; they are handed unchanged to EntryItemContent, which renders each entry.
 */
package chat.entry.render

import app.feed.ChatFeedComposables
import chat.list.EntryItemContent
import com.salesforce.android.smi.ui.internal.navigation.NavigationFunction
import entries.ConversationEntryWithParticipants
import entries.ConversationItem
import entries.DateBreakHeader

internal class ConversationLazyContent(
    val session: J2.c_2<ConversationItem>,
    val participant: DateBreakHeader,
    val typingUser: ConversationEntryWithParticipants?,
    val isTyping: Boolean,
    val headerContent: (Any?) -> Any?,
    val bodyContent: (Any?) -> Any?,
    val footerContent: (Any?) -> Any?,
    val listState: A0.g0_2<*>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val lazyScope = p1 as h0.g_2
        val typingIndicator = ItemContentLambda(typingUser, isTyping, 0)
        val typingContent = I0.e_2(1599312219, typingIndicator, true)
        h0.g_2.f(lazyScope, "typingIndicator", typingContent, 2)
        // count is read from session once per invocation, and it is the value passed to
        // lazyScope.a.a with the interval.
        val count = session.b().a()
        val keyFunction = NavigationFunction(14)
        val itemKey = androidx.paging.compose.a_2(keyFunction, session)
        val typeFunction = NavigationFunction(15)
        val itemType = A0.e_2(15, typeFunction, session)
        val entryContent = EntryItemContent(
            session,
            headerContent,
            bodyContent,
            footerContent,
            listState,
            1
        )
        val entryLambda = I0.e_2(333706532, entryContent, true)
        val interval = h0.f_2(itemKey, itemType, entryLambda)
        lazyScope.a.a(count, interval)
        val headerItem = ChatFeedComposables(participant, 2)
        val headerLambda = I0.e_2(1685703954, headerItem, true)
        h0.g_2.f(lazyScope, participant.key, headerLambda, 2)
        return Unit
    }
}
