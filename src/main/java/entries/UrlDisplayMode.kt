package entries

/**
 * Where the chat opens the links in its messages.
 */
enum class UrlDisplayMode { InlineBrowser }
