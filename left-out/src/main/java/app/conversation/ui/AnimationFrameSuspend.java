/*
 * One-step coroutine body that reports the current animation state to an optional callback. It
 * reads the progress and scale animatables and the offset held in a lazy value, boxes them, and
 * hands them to onFrame in the order progress, offset, scale. invoke makes a fresh copy tied to
 * the given continuation and runs it immediately. When onFrame is null, the body only checks the
 * result.
 */
package app.conversation.ui;

import app.core.AnimatableFloat;
import app.core.LazyValue;

import app.coroutines.CoroutineScope;

import app.geometry.Offset;

import app.result.CoroutineResultHolder;

import app.base.Unit;

import app.continuation.Continuation2;

import app.intrinsics.CoroutineState;

import app.suspend.SuspendLambda;

import app.functions.Function2;
import app.functions.ThreeArgFunction;

public final class AnimationFrameSuspend extends SuspendLambda implements Function2 {
    public final ThreeArgFunction onFrame;
    public final AnimatableFloat progress;
    public final LazyValue offset;
    public final AnimatableFloat scale;

    public AnimationFrameSuspend(ThreeArgFunction onFrame,
                                  AnimatableFloat progress,
                                  LazyValue offset,
                                  AnimatableFloat scale,
                                  Continuation2 completion) {
        super(2, completion);
        this.onFrame = onFrame;
        this.progress = progress;
        this.offset = offset;
        this.scale = scale;
    }

    @Override
    public Continuation2 create(Object result, Continuation2 completion) {
        return new AnimationFrameSuspend(
                this.onFrame, this.progress, this.offset, this.scale, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Object result = create((CoroutineScope) p1, (Continuation2) p2);
        ((AnimationFrameSuspend) result).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResultHolder.throwOnFailure(result);
        // A null callback is allowed and skips the report, so nothing is read from the animatables
        // or the offset.
        if (this.onFrame != null) {
            // The offset is rebuilt from its packed long, so the callback gets a new Offset rather
            // than the stored object.
            this.onFrame.invoke(
                    new Float(this.progress.value()),
                    new Offset(((Offset) this.offset.getValue()).packedValue),
                    new Float(this.scale.value()));
        }
        return Unit.INSTANCE;
    }
}
