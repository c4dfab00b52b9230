package app.conversation.model

/** The order of a page of a conversation's entries from its anchor: older ones (Descending) or newer ones. */
enum class SortDirection { Ascending, Descending }
