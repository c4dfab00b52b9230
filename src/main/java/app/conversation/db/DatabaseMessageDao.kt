package app.conversation.db

import app.conversation.model.DatabaseMessage

/**
 * The message DAO that the chat's database hands out (CoreDatabase.messageDao): a message entry's
 * payload row is inserted with its entry and updated in place.
 */
abstract class DatabaseMessageDao {
    abstract suspend fun insert(entry: DatabaseMessage)

    abstract suspend fun update(entry: DatabaseMessage)

    abstract suspend fun insertList(entries: List<DatabaseMessage>)
}
