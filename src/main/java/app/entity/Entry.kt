package app.entity

/** An entry of the conversation's paged list (EntryPagingSource's items), with what the paging reads of it. */
data class Entry(val data: EntryData) {
    /** Whether the entry is hidden from the feed, and its place in the feed's order (its time). */
    data class EntryData(val isHidden: Boolean, val sortTimestamp: Long)
}
