package app.conversation.remote

/** The client's capabilities as a new conversation's request sends them: none are modelled (as ConversationRepository.createConversation sends). */
internal fun Any?.toClientCapabilities(): Any? = null
