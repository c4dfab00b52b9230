/*
 * Holds the suspension state of SfdcMessagingPlugin.performCleanup. When resumed, it stores the
 * incoming result and calls performCleanup again with itself.
 */
package messaging;

import com.veldetra.plugin.SfdcMessagingPlugin;

import continuation.Continuation;

import suspending.ContinuationImpl;

public final class PerformCleanupContinuation extends ContinuationImpl {
    public final SfdcMessagingPlugin plugin;
    public Object result;
    public SfdcMessagingPlugin cleanupOwner;
    public int label;

    public PerformCleanupContinuation(SfdcMessagingPlugin sfdcMessagingPlugin, Continuation continuation) {
        super(continuation);
        this.plugin = sfdcMessagingPlugin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering performCleanup with this same object, as
        // the Kotlin continuation convention expects for a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.plugin.performCleanup(this);
    }
}
