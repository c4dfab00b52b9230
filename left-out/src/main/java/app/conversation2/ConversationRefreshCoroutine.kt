package app.conversation2

import app.chat.ConversationRefreshBlock
import app.chat.EntryRepository
import app.database.DatabaseTransactions
import com.salesforce.android.smi.network.data.domain.conversation.Conversation

class ConversationRefreshCoroutine(private val repository: MessagingRepository, private val conversation: Conversation) {

    /**
     * Refreshes one conversation's stored data inside a transaction on the entry repository's
     * database.
     */
    suspend operator fun invoke() {
        (repository.dataSource as EntryRepository).let { repository ->
            DatabaseTransactions.withTransaction(repository.getDatabase(),
                ConversationRefreshBlock(conversation, repository)
            )
        }
    }
}
