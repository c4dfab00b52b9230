/*
 * Carries the fields of a suspended EnqueueCoroutine.enqueue call. Resuming stores the incoming
 * result and re-enters enqueue with this object.
 */
package coroutine2;

import coroutines.Continuation2;

import io.Source;

public final class EnqueueStateMachine extends Continuation2 {

    public Source source;

    public Object result;

    public final EnqueueCoroutine owner;

    public int state;

    public Object value;

    public EnqueueStateMachine(EnqueueCoroutine owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        value = result;
        // Sets the sign bit of state and keeps its lower bits.
        state |= Integer.MIN_VALUE;
        return EnqueueCoroutine.enqueue(owner, this);
    }
}
