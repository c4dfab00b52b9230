/*
 * Sends a conversation entry after optional validation against a remote configuration. A non-null
 * validation result is returned as it is. An entry that belongs to another conversation is
 * rejected with an error rather than sent.
 */
package app.conversation

import app.factory.ConversationService
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration

suspend fun ChatController.send(
    it: Pair<ConversationEntry, RemoteConfiguration?>
): Result<*> {
    val (entry, remoteConfig) = it
    if (remoteConfig != null) {
        val result =
            (this.serviceProvider as ConversationService).validateEntry(
                configuration = remoteConfig,
                pendingEntry = entry
            )
        // A null result lets the send go ahead; anything else is returned without sending.
        if (result != null) {
            return result
        }
    }

    return with((this.serviceProvider as ConversationService)) {
        if (entry.conversationId != conversationId) {
            Result.Error(
                Exception(
                    "Provided conversation entry belongs to a different conversation."
                )
            )
        } else {
            repository.sendEntry(entry)
        }
    }
}
