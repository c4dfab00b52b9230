package app.dorveno

/** How the pre-chat form shows: before the conversation starts, before a new session, or as the submitted receipt (read only). */
enum class DorveNoViewMode { ConversationStart, SessionStart, SubmissionReceipt }
