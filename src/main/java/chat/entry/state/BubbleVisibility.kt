package chat.entry.state

/** Whether an entry's bubble shows: visible, hidden (nothing to show yet), or invalid. */
enum class BubbleVisibility { VISIBLE, HIDDEN, INVALID }
