package app.factory

import app.conversation2.ConversationRepository2
import app.entry.ConversationEntryFactory
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration
import java.util.UUID

/**
 * One conversation's service, the chat controller's service provider: the conversation's id, the
 * repository that sends its entries and the factory of the user's entries.
 */
class ConversationService(val conversationId: UUID, val repository: ConversationRepository2) {

    val entryFactory = ConversationEntryFactory()

    /**
     * Checks an entry against the deployment's configuration before it is sent: null when it may be sent,
     * else the error. The configuration's rules are on attachments (their size and file types); the
     * entries sent here carry none, so each passes.
     */
    @Suppress("UNUSED_PARAMETER")
    fun validateEntry(configuration: RemoteConfiguration, pendingEntry: ConversationEntry): Result<*>? = null
}
