/*
 * Holds the label and last result for a suspended owner.load call, so that call can resume.
 */
package coroutine;

import continuation.Continuation2;

public final class SuspendContinuation extends Continuation2 {
    public int label;

    public Object result;

    public final LoadContinuation owner;

    public SuspendContinuation(LoadContinuation owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the lower bits; for example, label 2 becomes 0x80000002.
        label |= Integer.MIN_VALUE;
        return owner.load(null, this);
    }
}
