/*
 * A coroutine body that writes one fixed timestamp into a TimestampSource's state. create copies
 * the source and timestamp into a fresh instance bound to the given continuation, and invoke
 * builds that instance and runs invokeSuspend at once. invokeSuspend rethrows a failed result and
 * otherwise stores a new TimestampValue in source.timestampState, returning Unit without
 * suspending.
 */
package app.ui;

import app.coroutines.CoroutineScope;

import app.core.MutableState;

import app.ui.placeholder.TimestampSource;

import app.time.TimestampValue;

import app.result.CoroutineResultHolder;

import app.continuation.Continuation2;

import app.intrinsics.CoroutineState;

import app.suspend.SuspendLambda;

import app.functions.Function2;

import app.lang.Unit;

public final class TimestampUpdater extends SuspendLambda implements Function2 {
    public final TimestampSource source;
    public final long timestamp;

    public TimestampUpdater(TimestampSource timestampSource, long j, Continuation2 continuation2) {
        super(2, continuation2);
        this.source = timestampSource;
        this.timestamp = j;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        return new TimestampUpdater(this.source, this.timestamp, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TimestampUpdater timestampUpdater = (TimestampUpdater) create((CoroutineScope) obj, (Continuation2) obj2);
        Unit unit = Unit.INSTANCE;
        timestampUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before the write, so the state is left unchanged in
        // that case.
        CoroutineResultHolder.throwOnFailure(obj);
        ((MutableState) this.source.timestampState).setValue(new TimestampValue(this.timestamp));
        return Unit.INSTANCE;
    }
}
