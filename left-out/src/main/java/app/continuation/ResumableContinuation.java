/*
 * Sends a resumed value back into a state machine: each resume stores the incoming value in
 * result, sets the sign bit of state (2 becomes -2147483646), then hands this object to the
 * machine's resume.
 */
package app.continuation;

import coroutine.Continuation2;

public final class ResumableContinuation extends Continuation2 {

    public final StateMachine stateMachine;

    public int state;

    public Object result;




    public ResumableContinuation(StateMachine stateMachine, Continuation2 completion) {

        super(completion);

        this.stateMachine = stateMachine;

    }






    @Override
    public final Object invokeSuspend(Object it) {

        this.result = it;

        this.state |= Integer.MIN_VALUE;

        return this.stateMachine.resume(this);

    }


}
