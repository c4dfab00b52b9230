package app.chat

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversation.CoreConversation

/** A fetched conversation's write into the local store (ConversationRefreshCoroutine runs it in a transaction): stored once. */
fun ConversationRefreshBlock(conversation: Conversation, repository: EntryRepository): suspend () -> Unit = {
    repository.database.conversationDao().insertConversation(conversation as CoreConversation)
}
