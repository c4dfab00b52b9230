/*
 * Holds three saved values and the result of a suspended Loader.make call. On resume it stores the
 * result and re-enters Loader.make with this continuation, passing null for the other arguments.
 */
package app.provider;

import continuation.ContinuationImpl;

public final class MakeContinuation extends ContinuationImpl {
    public Object value;
    public Object second;
    public Object third;
    public Object result;
    public int label;
    public final Loader owner;

    public MakeContinuation(Loader loader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Sets only the sign bit of label and leaves its low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return Loader.make(this.owner, null, null, null, this);
    }
}
