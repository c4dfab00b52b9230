/*
 * A suspend lambda that answers whether a given server state is ServerState.ShutDown. invoke calls
 * create to get a fresh instance that holds the argument and has arity 2, then runs invokeSuspend
 * on it at once with Unit. invokeSuspend first passes the incoming result to throwOnFailure and
 * then compares the stored state.
 */
package app.core;

import continuation.SuspendLambda;
import coroutines.Continuation;
import functions.Function2;
import intrinsics.CoroutineState;
import lang.Unit;
import results.CoroutineResultHolder;

public final class ShutDownCheck extends SuspendLambda implements Function2 {
    public Object state;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ShutDownCheck continuation = new ShutDownCheck(2, completion);
        continuation.state = value;
        return continuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShutDownCheck) create((ServerState) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        CoroutineResultHolder.throwOnFailure(result);
        return ((ServerState) state) == ServerState.ShutDown;
    }

    public ShutDownCheck(int arity, Continuation completion) {
        super(arity, completion);
    }
}
