/*
 * Fetches the service's own current conversation through its conversation client, by conversation
 * id.
 */
package app.conversation

import app.factory.ConversationService

suspend fun ChatController.getResultSource() =
    with(this.serviceProvider as ConversationService) {
        conversationClient.retrieveConversation(conversationId)
    }
