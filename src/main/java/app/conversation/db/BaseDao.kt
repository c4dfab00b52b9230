package app.conversation.db

/** The base of the chat's entry DAO (EntryDao): the writes of one entry. */
abstract class BaseDao {
    abstract suspend fun observeEntries(o: Any?): Any?

    abstract suspend fun observeEntriesFlow(o: Any?): Any?

    /** The entries of the list inserted in one transaction (DatabaseQueryFunction's kind 22). */
    abstract suspend fun observeEntriesByIds(conversationEntryIdList: List<*>): Any?
}
