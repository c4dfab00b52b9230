/*
 * Carries the fields of a suspended StreamCoroutine.retry call on owner. Resuming saves the result
 * in lastSuccessfulAttempt and re-enters retry with this object.
 */
package coroutine2;

import coroutines.Continuation2;

public final class RetryStateMachine extends Continuation2 {

    public boolean result;

    public final StreamCoroutine owner;

    public EnqueueCoroutine body;

    public StreamCoroutine line;

    public int label;

    public Object lastSuccessfulAttempt;

    public RetryStateMachine(StreamCoroutine owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lastSuccessfulAttempt = result;
        // Sets the sign bit of label; the lower bits stay as they were.
        label |= Integer.MIN_VALUE;
        return owner.retry(null, this);
    }
}
