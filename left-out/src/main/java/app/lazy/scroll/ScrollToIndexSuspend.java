/*
 * One-step coroutine body that moves a lazy list's stored scroll position to a target index and
 * offset. invoke builds a fresh copy bound to the given continuation and runs it at once. The body
 * updates the position, clears its pending value and cancels any pending load held by the state.
 */
package app.lazy.scroll;

import androidx.compose.foundation.lazy.layout.c_2;

import app.base.Unit;

import app.continuation.Continuation2;

import app.functions.Function2;

import app.gestures.ScrollScope;

import app.intrinsics.CoroutineState;

import app.layout.LoadContinuation;

import app.lazy.ScrollPosition;

import app.result.CoroutineResultHolder;

import app.suspend.SuspendLambda;

public final class ScrollToIndexSuspend extends SuspendLambda implements Function2 {
    public final int targetOffset;
    public final int targetIndex;
    public final LazyListState state;

    public ScrollToIndexSuspend(LazyListState state, int targetIndex, int targetOffset, Continuation2 completion) {
        super(2, completion);
        this.state = state;
        this.targetIndex = targetIndex;
        this.targetOffset = targetOffset;
    }

    @Override
    public Continuation2 create(Object value, Continuation2 completion) {
        return new ScrollToIndexSuspend(state, targetIndex, targetOffset, completion);
    }

    @Override
    public Object invoke(Object first, Object second) {
        Object result = create((ScrollScope) first, (Continuation2) second);
        ((ScrollToIndexSuspend) result).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResultHolder.throwOnFailure(result);
        LazyListState state2 = this.state;
        ScrollPosition position = state2.scrollPosition;
        int currentIndex = position.index();
        // The state's animator is handled only when the target differs from the current index or
        // offset; a jump to the current position skips it.
        if (currentIndex != this.targetIndex || position.offset() != this.targetOffset) {
            c_2 animator = state2.animator;
            animator.d();
            animator.b = null;
        }
        // The position is written even when it already matches, so pending and pendingLoad are
        // cleared in every case.
        position.update(this.targetIndex, this.targetOffset);
        position.pending = null;
        LoadContinuation pendingLoad = state2.pendingLoad;
        if (pendingLoad != null) {
            pendingLoad.cancel();
        }
        return Unit.INSTANCE;
    }
}
