package app.conversation.db

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.conversation.entity.event.RoutingWorkEntity
import app.database.dao.BaseDao
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType

/** The DAO of DatabaseRoutingWorkResult (CoreDatabase.routingWorkResultDao): a routing work result goes through the shared adapters' id 4. */
class RoutingWorkConverter(val database: RoomDatabase) : BaseDao<RoutingWorkEntity>() {
    val insertOperation = EntityInsertAdapter(this, 4)
    val updateOperation = EntityUpdateAdapter(this, 4)

    /** StatusOperation reads 0 as insert and any other mode as update. */
    override suspend fun insert(entity: RoutingWorkEntity) = performSuspending(database, false, true, StatusOperation(this, entity, 0))

    override suspend fun update(entity: RoutingWorkEntity) = performSuspending(database, false, true, StatusOperation(this, entity, 1))

    /** The stored text of a work type: its name. */
    fun getWorkTypeToString(workType: RoutingWorkType): String = workType.name
}
