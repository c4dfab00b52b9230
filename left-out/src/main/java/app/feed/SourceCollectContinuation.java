/*
 * Resume frame for StateCollector.emit. invokeSuspend saves the resume value in result and sets
 * the sign bit of state. It then calls source.emit(null, this) again, so the call picks up from
 * this frame.
 */
package app.feed;

import app.state.StateCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceCollectContinuation extends ContinuationImpl {
    public Object result;
    public final StateCollector source;
    public int state;

    public SourceCollectContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.source = stateCollector;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
