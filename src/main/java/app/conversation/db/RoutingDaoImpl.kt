/*
 * Writes RoutingResultData rows in writable Room transactions by running a RoutingOperation.
 * Insert passes mode 1 and update passes mode 0, which matches RoutingOperation's rule that 0
 * means update. Bulk inserts use DatabaseQueryFunction with selector 20, and two helpers turn the
 * routing enums into text.
 */
package app.conversation.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.conversation.DatabaseQueryFunction
import app.database.dao.BaseDao as BaseResultLoader
import app.routing.RoutingResultData
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType

class RoutingDaoImpl(
    val database: RoomDatabase,
) : BaseResultLoader<RoutingResultData>() {

    val insertOperation = EntityInsertAdapter(this, 3)
    val updateOperation = EntityUpdateAdapter(this, 3)

    override suspend fun insert(entity: RoutingResultData) {
        // This must not be 0, because RoutingOperation sends 0 to the update adapter.
        // ChatSessionDaoImpl uses the opposite numbering.
        performSuspending(database, false, true, RoutingOperation(this, entity, 1))
    }

    override suspend fun update(entity: RoutingResultData) {
        performSuspending(database, false, true, RoutingOperation(this, entity, 0))
    }

    override suspend fun insertList(entities: List<RoutingResultData>) {
        // The list goes to DatabaseQueryFunction together with this DAO in one writable
        // transaction.
        performSuspending(database, false, true, DatabaseQueryFunction(20, this, entities))
    }

    /**
     * Each failure maps to its own name, for example SubmissionError gives "SubmissionError". With
     * no else branch, a new value must be mapped before the code compiles.
     */
    fun routingFailureToString(failure: RoutingFailureType): String = when (failure) {
        RoutingFailureType.None -> "None"
        RoutingFailureType.Unknown -> "Unknown"
        RoutingFailureType.SubmissionError -> "SubmissionError"
        RoutingFailureType.RoutingError -> "RoutingError"
        RoutingFailureType.Cancelled -> "Cancelled"
    }

    /**
     * Unknown is stored as the text "Unknown", just like every other value, and not as NULL.
     */
    fun routingTypeToString(type: RoutingType): String = when (type) {
        RoutingType.Initial -> "Initial"
        RoutingType.Transfer -> "Transfer"
        RoutingType.Conference -> "Conference"
        RoutingType.Unknown -> "Unknown"
    }
}
