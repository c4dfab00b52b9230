/*
 * Flow that collects its source through a FlowMapper wrapped around the downstream collector. It
 * chooses FlowMapper code 15 for mode 0 and 19 for any other mode.
 */
package app.feed;

import app.chat.FlowMapper;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;


public final class MappedFlow implements Flow {
    public final int mode;
    public final Flow source;

    public MappedFlow(Flow sourceFlow, int i) {
        this.mode = i;
        this.source = sourceFlow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                Object attachments = this.source.collect(new FlowMapper(flowCollector, 15), continuation);
                // COROUTINE_SUSPENDED is passed up so the caller suspends too; any other return
                // from the source, e.g. a value it gives on finishing, is replaced by Unit.
                return attachments == CoroutineSingletons.COROUTINE_SUSPENDED ? attachments : Unit.INSTANCE;
            default:
                Object mapped = this.source.collect(new FlowMapper(flowCollector, 19), continuation);
                return mapped == CoroutineSingletons.COROUTINE_SUSPENDED ? mapped : Unit.INSTANCE;
        }
    }
}
