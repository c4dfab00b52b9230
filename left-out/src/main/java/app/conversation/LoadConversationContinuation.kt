/*
 * Loads a conversation by id via the controller's ConversationService provider.
 */
package app.conversation

import app.factory.ConversationService

suspend fun ChatController.loadConversation(conversationId: String) =
    (this.serviceProvider as ConversationService).loadConversation(conversationId)
