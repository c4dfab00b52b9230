package app.conversation

/**
 * A text resource with a main [primaryText] and an optional [secondaryText].
 */
data class SMIStringResource(val primaryText: String, val secondaryText: String?)
