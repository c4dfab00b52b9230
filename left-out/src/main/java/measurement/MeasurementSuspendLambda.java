/*
 * Follows the coroutine lambda shape over a MeasurementService. create makes a fresh copy bound to
 * a new continuation and stores the scope argument in result. invokeSuspend then reads that stored
 * scope back.
 */
package measurement;

import continuation.Continuation;

import core.Unit;

import coroutines.CoroutineScope;

import functions.Function2;

import intrinsics.CoroutineState;

import results.CoroutineResultHolder;

import suspending.SuspendLambda;

public final class MeasurementSuspendLambda extends SuspendLambda implements Function2 {
    public final MeasurementService service;
    public Object result;

    public MeasurementSuspendLambda(MeasurementService measurementService, Continuation continuation) {
        // 2 is the lambda's arity, matching Function2: a scope and a continuation.
        super(2, continuation);
        this.service = measurementService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MeasurementSuspendLambda measurementSuspendLambda = new MeasurementSuspendLambda(this.service, continuation);
        // The first argument, a CoroutineScope in invoke, is parked here for invokeSuspend to
        // read.
        measurementSuspendLambda.result = obj;
        return measurementSuspendLambda;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((MeasurementSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        throw null;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the scope is read.
        CoroutineResultHolder.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        throw null;
    }
}
