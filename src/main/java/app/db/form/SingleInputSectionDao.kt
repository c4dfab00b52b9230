/*
 * Writes single-input section rows to Room. Each suspend call opens a writable transaction and
 * passes the connection to SingleInputSectionQueryCallable or, for batches, to DaoDispatchLambda.
 * The callable reads the insertion and update adapters held here.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter as EntityUpdateAdapter
import androidx.room.RoomDatabase as AppDatabase
import app.database.dao.DaoDispatchLambda
import app.database.dao.BaseDao
import androidx.room.EntityInsertAdapter as EntityInsertionAdapter
import androidx.room.util.performSuspending
import inputs.SingleInputSectionEntity

internal class SingleInputSectionDao public constructor(
    val database: AppDatabase,
) : BaseDao<SingleInputSectionEntity>() {
    val insertionAdapter: EntityInsertionAdapter<SingleInputSectionEntity> =
        SingleInputSectionInsertionAdapter(this)

    val updateAdapter: EntityUpdateAdapter<SingleInputSectionEntity> =
        SingleInputSectionUpdateAdapter(this)

    /**
     * Branch 0 goes to insertAndReturnId, so the callable yields the row id of the insert. Update
     * passes 1 to reach handle.
     */
    public override suspend fun insert(entity: SingleInputSectionEntity) =
        performSuspending(database, false, true,
            SingleInputSectionQueryCallable(dao = this@SingleInputSectionDao, entity, 0))

    public override suspend fun update(`entity`: SingleInputSectionEntity) =
        performSuspending(database, false, true,
            SingleInputSectionQueryCallable(dao = this@SingleInputSectionDao, entity, 1))


    /**
     * The list and this dao go to DaoDispatchLambda inside the one transaction performSuspending
     * opens.
     */
    public override suspend fun insertAll(entities: List<SingleInputSectionEntity>) =
        performSuspending(database, false, true, DaoDispatchLambda(13, this, entities))
}
