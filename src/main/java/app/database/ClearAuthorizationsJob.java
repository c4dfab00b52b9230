/*
 * Suspending job that empties every table of an AuthorizationDatabase and ends with that database
 * as its result. invoke builds a fresh copy through create, bound to the given continuation, then
 * runs invokeSuspend once with Unit. The body has no suspension point, so the whole clear finishes
 * inside that one call.
 */
package app.database;

import com.salesforce.android.smi.database.room.AuthorizationDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearAuthorizationsJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final AuthorizationDatabase database;

    public ClearAuthorizationsJob(AuthorizationDatabase authorizationDatabase, Continuation continuation2) {
        super(2, continuation2);
        this.database = authorizationDatabase;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        return new ClearAuthorizationsJob(this.database, continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ClearAuthorizationsJob)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so the tables are never cleared after a
        // failure.
        ResultKt.throwOnFailure(object);
        this.database.clearAllTables();
        return this.database;
    }
}
