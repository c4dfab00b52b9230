/*
 * Holds what a suspended owner.loadAt call needs to resume: its label, the last result, and the
 * flow and source it keeps between suspensions.
 */
package coroutine;

import continuation.Continuation2;

import flows.FlowHandle;

public final class IntSuspendContinuation extends Continuation2 {
    public int label;

    public Object result;

    public final LoadContinuation owner;

    public FlowHandle flow;

    public LoadContinuation source;

    public IntSuspendContinuation(LoadContinuation owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits, so label 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return owner.loadAt(null, 0, this);
    }
}
