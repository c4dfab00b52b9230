/*
 * Carries the fields of a suspended StreamCoroutine.read call on owner. Resuming saves the result
 * in second and re-enters read with this object.
 */
package coroutine2;

import coroutines.Continuation2;

import io.SourceReader;

public final class ReadStateMachine extends Continuation2 {

    public Object second;

    public SourceReader source;

    public int label;

    public final StreamCoroutine owner;

    public Object first;

    public Object buffer;

    public StreamCoroutine line;

    public ReadStateMachine(StreamCoroutine owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        second = result;
        // Sets the sign bit of label and keeps its lower bits before read is entered again.
        label |= Integer.MIN_VALUE;
        return owner.read(null, this);
    }
}
