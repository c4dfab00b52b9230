/*
 * Carries the fields of a suspended WriteCoroutine.write call on owner. Resuming saves the result
 * in cursor and re-enters write with this object.
 */
package coroutine2;

import coroutines.Continuation2;

import io.Pipe;
import io.Timeout;

public final class WriteStateMachine extends Continuation2 {

    public Pipe sink;

    public int label;

    public final WriteCoroutine owner;

    public Object cursor;

    public Pipe source;

    public Timeout token;

    public WriteStateMachine(WriteCoroutine owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        cursor = result;
        // Sets the sign bit of label; the lower bits stay as they were.
        label |= Integer.MIN_VALUE;
        return owner.write(null, this);
    }
}
