/*
 * Continuation frame for a suspending call on a chat handler: its fields keep state across
 * suspension. Each resume stores the result, marks the label and re-enters
 * CoroutineUtils.runSuspending with this frame.
 */
package app.ui.coroutines;

import app.chat.handlers.ChatHandler;
import app.coroutines.Continuation2;
import app.coroutines.ContinuationHandle;
import app.flow.CoroutineUtils;
import app.functions.EntryPredicate;

public final class SuspendingContinuation extends Continuation2 {
    public ChatHandler owner;

    public EntryPredicate job;

    public boolean flagA;
    public boolean flagB;

    public Object result;
    public int label;

    public SuspendingContinuation(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override
    public Object invokeSuspend(Object o) {
        this.result = o;
        // Marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return CoroutineUtils.runSuspending(null, this, null, false, false);
    }
}
