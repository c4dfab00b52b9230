/*
 * Wraps a one-step coroutine body that snaps an animatable to a captured float value. invoke
 * builds a fresh copy bound to the given continuation and runs its body at once, so every call
 * snaps once and returns Unit. create ignores its first argument and copies only the captured
 * value and animatable.
 */
package app.conversation.ui;

import app.core.AnimatableFloat;

import app.coroutines.CoroutineScope;

import app.result.CoroutineResultHolder;

import app.base.Unit;

import app.continuation.Continuation2;

import app.intrinsics.CoroutineState;

import app.suspend.SuspendLambda;

import app.functions.Function2;

public final class AnimatableSetValueSuspend extends SuspendLambda implements Function2 {
    public final float value;
    public final AnimatableFloat animatable;

    public AnimatableSetValueSuspend(float value, AnimatableFloat animatable, Continuation2 completion) {
        super(2, completion);
        this.value = value;
        this.animatable = animatable;
    }

    @Override
    public Continuation2 create(Object result, Continuation2 completion) {
        return new AnimatableSetValueSuspend(this.value, this.animatable, completion);
    }

    @Override
    public Object invoke(Object first, Object second) {
        Object result = create((CoroutineScope) first, (Continuation2) second);
        ((AnimatableSetValueSuspend) result).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResultHolder.throwOnFailure(result);
        // Runs after throwOnFailure, so the snap follows the check of the resumed result.
        this.animatable.snapTo(this.value);
        return Unit.INSTANCE;
    }
}
