/*
 * Carries FlowMapper.emit across a suspension. invokeSuspend puts the resume value in result and
 * ORs Integer.MIN_VALUE into state. It then re-invokes collector.emit(null, this) and returns its
 * result unchanged.
 */
package app.feed;

import app.chat.FlowMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationZ extends ContinuationImpl {
    public Object result;
    public final FlowMapper collector;
    public int state;

    public EmitContinuationZ(FlowMapper flowMapper, Continuation continuation) {
        super(continuation);
        this.collector = flowMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
