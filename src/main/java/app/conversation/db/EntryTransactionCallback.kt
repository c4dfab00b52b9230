package app.conversation.db

import app.conversation.model.DatabaseMessage
import androidx.sqlite.SQLiteConnection

/**
 * Runs a single write on [dao]: type 0 inserts [entity], any other type updates it.
 */
class EntryTransactionCallback(
  val dao: DatabaseMessageDaoImpl,
  val entity: DatabaseMessage,
  val type: Int
) : (SQLiteConnection) -> Any {
    /**
     * This matches DaoTransactionCallback and is the reverse of ParticipantTransactionCallback: 0
     * inserts and any other type updates.
     */
    override fun invoke(connection: SQLiteConnection) =
        when (type) {
            0 -> dao.insertAdapter.insert(
                connection,
                entity
            )
            else -> dao.updateAdapter.handle(
                connection,
                entity
            )
        }
}
