/*
 * Resume frame for ChatFeedViewModel.executeLoadingAction2. On resume it saves the value in
 * result, sets the sign bit of state and re-enters owner.executeLoadingAction2(null, this). The
 * current and store fields are not written here.
 */
package app.feed;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreCollectContinuation extends ContinuationImpl {
    public ChatFeedViewModel current;
    public Object result;
    public final ChatFeedViewModel owner;
    public int state;
    public ConversationSyncCoroutine store;

    public StoreCollectContinuation(ChatFeedViewModel chatFeedViewModel, Continuation continuation) {
        super(continuation);
        this.owner = chatFeedViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.executeLoadingAction2(null, this);
    }
}
