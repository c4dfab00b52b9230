/*
 * Refreshes one conversation by running ConversationRefreshBlock inside Room's withTransaction on
 * the EntryRepository's database, so its writes commit or roll back together.
 */
package app.conversation2

import app.chat.ConversationRefreshBlock
import app.chat.EntryRepository
import androidx.room.withTransaction
import com.salesforce.android.smi.network.data.domain.conversation.Conversation

class ConversationRefreshCoroutine(private val repository: MessagingRepository, private val conversation: Conversation) {

    suspend operator fun invoke() {
        (repository.dataSource as EntryRepository).let { repository ->
            repository.database.withTransaction(
                ConversationRefreshBlock(conversation, repository)
            )
        }
    }
}
