/*
 * Resume frame for a suspending FlowMapper.emit call. invokeSuspend stores the resume value in
 * result and marks state by setting its sign bit. It then calls collector.emit(null, this) so the
 * call continues from this frame.
 */
package app.feed;

import app.chat.FlowMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationB extends ContinuationImpl {
    public Object result;
    public final FlowMapper collector;
    public int state;

    public EmitContinuationB(FlowMapper flowMapper, Continuation continuation) {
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
