package app.local

import app.conversation2.MessagingRepository
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation
import kotlinx.coroutines.CoroutineScope

/** The REST client's local side (ConversationRepository.dataSource): the messaging repository over the chat's local store, with its dispatcher. */
typealias LocalDataSource = MessagingRepository

/** The server's new conversation stored in the local store (CreateConversationCoroutine runs it on the store's dispatcher). */
fun SaveConversationBlock(conversation: CoreConversation, dataSource: LocalDataSource): suspend CoroutineScope.() -> Unit = {
    dataSource.refreshConversations(listOf(conversation))
}
