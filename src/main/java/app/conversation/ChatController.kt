package app.conversation

/**
 * What the chat's screens call for one conversation (send, submitFormResponse,
 * ...): each goes through its service provider, the conversation's app.factory.ConversationService.
 */
class ChatController(@JvmField val serviceProvider: Any)
