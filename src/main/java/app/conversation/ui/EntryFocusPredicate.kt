package app.conversation.ui

// Mode 0 checks the hidden flag, any other mode the pinned flag.
class EntryFocusPredicate(
    private val state: EntryFocusState,
    private val entryId: String?,
    private val mode: Int,
) : () -> Boolean {

    override fun invoke(): Boolean {

        // Both modes also require matching entry ids. Two null ids count as a match.
        return when (mode) {
            0 -> {
                !state.hidden && state.entryId == entryId
            }
            else -> {
                !state.pinned && state.entryId == entryId
            }
        }
    }
}
