/*
 * Holds one ChatFeedViewModel in the final field store, set at construction.
 */
package app.feed;

import app.store.StoreProvider;

public final class FeedState {
    public final ChatFeedViewModel store;

    public FeedState(StoreProvider storeProvider, ChatFeedViewModel store) {
        this.store = store;
    }
}
