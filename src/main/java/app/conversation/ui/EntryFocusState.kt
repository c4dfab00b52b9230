/*
 * Mutable flags for one entry; equals and copy use only entryId.
 */
package app.conversation.ui

data class EntryFocusState(val entryId: String?) {
    var pinned: Boolean = false
    var hidden: Boolean = false
    var expanded: Boolean = false
}
