package app.db.form

import adapters.EntityUpdateAdapter
import app.chat.handlers.AppDatabase
import app.database.dao.DaoDispatchLambda
import app.provider.EntityInsertionAdapter
import coroutines.CoroutineUtils
import inputs.SingleInputSectionEntity

/**
 * Writes SingleInputSectionEntity rows. insert passes code 0 and update passes code 1 to
 * SingleInputSectionQueryCallable, which treats 0 as insert.
 */
internal class SingleInputSectionDao public constructor(
    val database: AppDatabase,
) : SingleInputSectionDaoBase() {
    val insertionAdapter: EntityInsertionAdapter<SingleInputSectionEntity> =
        SingleInputSectionInsertionAdapter(this)

    val updateAdapter: EntityUpdateAdapter<SingleInputSectionEntity> =
        SingleInputSectionUpdateAdapter(this)

    public override suspend fun insert(entity: SingleInputSectionEntity) =
        CoroutineUtils.performSuspending(database,
            SingleInputSectionQueryCallable(dao = this@SingleInputSectionDao, entity, 0), false, true)

    public override suspend fun update(`entity`: SingleInputSectionEntity) =
        CoroutineUtils.performSuspending(database,
            SingleInputSectionQueryCallable(dao = this@SingleInputSectionDao, entity, 1), false, true)

    public override suspend fun insertAll(entities: List<SingleInputSectionEntity>) =
        CoroutineUtils.performSuspending(database, DaoDispatchLambda(13, this, entities), false, true)
}
