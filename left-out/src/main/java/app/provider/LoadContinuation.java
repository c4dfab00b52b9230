/*
 * Holds the state of a suspended Loader.load call. On resume it stores the result and re-enters
 * Loader.load with this continuation.
 */
package app.provider;

import continuation.ContinuationImpl;
import io.Source;

public final class LoadContinuation extends ContinuationImpl {
    public Source source;
    public Loader current;
    public Object result;
    public int label;
    public final Loader self;

    public LoadContinuation(Loader loader, ContinuationImpl continuation) {
        super(continuation);
        this.self = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the low bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return Loader.load(this.self, null, this);
    }
}
