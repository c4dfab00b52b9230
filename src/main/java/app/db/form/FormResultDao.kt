/*
 * Persists form result entities through Room. Each suspend write opens a writable transaction on
 * the shared database with performSuspending and hands the connection to a callable that uses one
 * of the two adapters created here. Insert and update share the callable class and differ only in
 * the number passed to it, 0 or 1. Batch inserts go through DaoDispatchLambda instead.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter as EntityUpdateAdapter
import androidx.room.RoomDatabase as AppDatabase
import app.database.dao.DaoDispatchLambda
import app.database.dao.BaseDao
import androidx.room.EntityInsertAdapter as EntityInsertionAdapter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult.FormResultType
import androidx.room.util.performSuspending
import formresult.FormResponseData as FormResultEntity

internal class FormResultDao(val database: AppDatabase) : BaseDao<FormResultEntity>() {

    val insertionAdapter: EntityInsertionAdapter<FormResultEntity> =
        FormResponseInsertionAdapter(this)

    val updateAdapter: EntityUpdateAdapter<FormResultEntity> =
        FormResponseUpdateAdapter(this)

    /**
     * Stores a result type as the exact constant name. Because this is an exhaustive when, adding
     * a constant stops compilation until it gets a branch.
     */
    fun formResultTypeName(formResultType: FormResultType): String = when (formResultType) {
        FormResultType.FormRecordsResult -> "FormRecordsResult"
        FormResultType.FormErrorResult -> "FormErrorResult"
        FormResultType.FormInputsResponse -> "FormInputsResponse"
    }

    public override suspend fun insert(entity: FormResultEntity) =
        performSuspending(database, false, true, FormResultEntityQueryCallable(this, entity, 0))

    public override suspend fun update(`entity`: FormResultEntity) =
        performSuspending(database, false, true, FormResultEntityQueryCallable(this, entity, 1))

    public override suspend fun insertAll(entities: List<FormResultEntity>) =
        performSuspending(database, false, true, DaoDispatchLambda(11, this, entities))
}
