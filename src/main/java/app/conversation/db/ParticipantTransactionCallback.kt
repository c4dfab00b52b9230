package app.conversation.db

import app.database.entity.ParticipantChangeData
import androidx.sqlite.SQLiteConnection

/**
 * Runs a single write on [dao]: type 0 updates [entity], any other type inserts it.
 */
class ParticipantTransactionCallback(
  val dao: ParticipantEntryDao,
  val entity: ParticipantChangeData,
  val type: Int
) : (SQLiteConnection) -> Any {
    /**
     * This mapping is the reverse of DaoTransactionCallback: here 0 updates, so
     * ParticipantEntryDao passes 1 to insert.
     */
    override fun invoke(connection: SQLiteConnection) =
        when (type) {
            0 -> dao.updateAdapter.handle(
                connection,
                entity
            )
            else -> dao.insertAdapter.insert(
                connection,
                entity
            )
        }
}
