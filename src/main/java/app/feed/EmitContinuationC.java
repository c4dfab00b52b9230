/*
 * Holds the suspended state of FlowMapper.emit. On resume it keeps the incoming value in result
 * and ORs Integer.MIN_VALUE into state. It then re-enters collector.emit with a null value and
 * itself as continuation.
 */
package app.feed;

import app.chat.FlowMapper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationC extends ContinuationImpl {
    public Object result;
    public final FlowMapper collector;
    public int state;

    public EmitContinuationC(FlowMapper flowMapper, Continuation continuation) {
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
