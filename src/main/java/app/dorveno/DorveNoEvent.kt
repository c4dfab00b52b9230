package app.dorveno

/** What the user does on the pre-chat form. */
sealed interface DorveNoEvent {
    data object Submit : DorveNoEvent
}
