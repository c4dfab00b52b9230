package messaging

import com.veldetra.plugin.SfdcMessagingPlugin
import com.salesforce.android.smi.core.internal.InternalCoreClient
import java.util.UUID

/**
 * Creates a conversation with Salesforce SMI using the provided conversation ID.
 * 
 * This is a suspend function that:
 * - Creates a conversation using the core client
 * - Logs success or failure
 * 
 * Example usage:
 * ```
 * createConversation(plugin, conversationId)
 * ```
 */
suspend fun createConversation(plugin: SfdcMessagingPlugin, conversationId: UUID) {
    // Create the conversation for the given ID
    try {
        (plugin.coreClient as InternalCoreClient).a(conversationId, null)
        // Failures are only logged, never rethrown. This includes a coreClient that is not an
        // InternalCoreClient, because the cast error is caught too.
        plugin.log("Conversation created automatically")
    } catch (e: Exception) {
        plugin.log("Failed to create conversation automatically: ${e.message}")
    }
}
