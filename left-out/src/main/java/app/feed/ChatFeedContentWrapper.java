/*
 * Captures every argument of one FeedScreens.feedContent call so that the call can be repeated
 * with a fresh Composer. invoke does not use the value of its second argument. It replays
 * feedContent with the stored content, session, enabled flag, callbacks and both flag words, each
 * flag word passed through RecomposeScopeImplKt.updateChangedFlags.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.session.ChatSession;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatFeedContentWrapper implements Function2 {
    public final FeedLayoutState content;
    public final ChatSession session;
    public final boolean enabled;
    public final Function2 onOption;
    public final Function1 onEntry;
    public final Function1 onChat;
    public final Function1 onDorveNo;
    public final Function0 onDismiss;
    public final Function1 onFeed;
    public final Function0 onBack;
    public final Function1 onNavigate;
    /**
     * Changed-bit word captured at construction; invoke ORs in 1 before passing it on.
     */
    public final int flags;
    /**
     * Second flag word; unlike flags, it is passed on without the low bit added.
     */
    public final int defaultFlags;

    public ChatFeedContentWrapper(FeedLayoutState feedLayoutState, ChatSession chatSession, boolean enabled, Function2 onOption, Function1 onEntry, Function1 onChat, Function1 onDorveNo, Function0 onDismiss, Function1 onFeed, Function0 onBack, Function1 onNavigate, int i, int i2) {
        this.content = feedLayoutState;
        this.session = chatSession;
        this.enabled = enabled;
        this.onOption = onOption;
        this.onEntry = onEntry;
        this.onChat = onChat;
        this.onDorveNo = onDorveNo;
        this.onDismiss = onDismiss;
        this.onFeed = onFeed;
        this.onBack = onBack;
        this.onNavigate = onNavigate;
        this.flags = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).getClass();
        // Setting bit 1 keeps the replayed feedContent from being skipped; e.g. flags 6 becomes 7
        // before updateChangedFlags. A changed value that is not a Number throws
        // ClassCastException before this line.
        FeedScreens.feedContent(this.content, this.session, this.enabled, this.onOption, this.onEntry, this.onChat, this.onDorveNo, this.onDismiss, this.onFeed, this.onBack, this.onNavigate, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags));
        return Unit.INSTANCE;
    }
}
