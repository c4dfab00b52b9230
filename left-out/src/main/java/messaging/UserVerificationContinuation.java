/*
 * Holds the suspension state of CordovaUserVerificationProvider.userVerificationChallenge. When
 * resumed, it records the result and calls the challenge again with itself.
 */
package messaging;

import continuation.Continuation;

import suspending.ContinuationImpl;

public final class UserVerificationContinuation extends ContinuationImpl {
    public Object result;
    public CordovaUserVerificationProvider owner;
    public int label;
    public final CordovaUserVerificationProvider verifier;

    public UserVerificationContinuation(CordovaUserVerificationProvider cordovaUserVerificationProvider, Continuation continuation) {
        super(continuation);
        this.verifier = cordovaUserVerificationProvider;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call; the first argument is null on this path.
        this.label |= Integer.MIN_VALUE;
        return this.verifier.userVerificationChallenge(null, this);
    }
}
