/*
 * Writes select-input rows to Room. Insert and update each run inside a writable transaction from
 * performSuspending and pass the connection to FormResultQueryCallable, which picks the insertion
 * or update adapter by its branch number. Both adapters hold this dao only to turn the input type
 * into text.
 */
package app.db.form

import androidx.room.EntityDeleteOrUpdateAdapter as EntityUpdateAdapter
import androidx.room.RoomDatabase as AppDatabase
import app.database.dao.DaoDispatchLambda
import app.database.dao.BaseDao
import androidx.room.EntityInsertAdapter as EntityInsertionAdapter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input.InputType
import androidx.room.util.performSuspending
import inputs.SelectInputEntity

internal class SelectInputDao public constructor(val database: AppDatabase) :
    BaseDao<SelectInputEntity>() {
    val insertionAdapter: EntityInsertionAdapter<SelectInputEntity> =
        SelectInputInsertionAdapter(this)

    val updateAdapter: EntityUpdateAdapter<SelectInputEntity> =
        SelectInputUpdateAdapter(this)

    /**
     * Gives the column text bound at position 8 by both adapters. The value is the constant's own
     * name, e.g. TextInput becomes "TextInput".
     */
    fun inputTypeName(inputType: InputType): String = when (inputType) {
        InputType.SelectInput -> "SelectInput"
        InputType.OptionPickerInput -> "OptionPickerInput"
        InputType.DatePickerInput -> "DatePickerInput"
        InputType.TextInput -> "TextInput"
    }

    /**
     * Branch 1 lands in the callable's else arm, so this runs INSERT OR IGNORE. Update below
     * passes 0 to reach handle.
     */
    public override suspend fun insert(entity: SelectInputEntity) =
        performSuspending(database, false, true,
            FormResultQueryCallable(dao = this@SelectInputDao, entity, 1))

    public override suspend fun update(`entity`: SelectInputEntity) =
        performSuspending(database, false, true,
            FormResultQueryCallable(dao = this@SelectInputDao, entity, 0))


    public override suspend fun insertAll(entities: List<SelectInputEntity>) =
        performSuspending(database, false, true, DaoDispatchLambda(12, this, entities))
}
