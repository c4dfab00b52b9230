package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination;

import conversation.ui.ConversationView;

/* waits for the chat feed's screens and their view model (app.feed.FeedScreens, ChatFeedViewModel, app.res.ResourceStrings.feedScreen, app.navigation.DestinationContext, app.screen.FeedSource, FeedConfig), held by no file:
import app.navigation.DestinationContext;

import app.res.ResourceStrings;

import app.screen.FeedConfig;
import app.screen.FeedSource;
*/

import app.dorveno.DorveNoFormKt;
import app.dorveno.DorveNoSource;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 class covers three composable calls, and the constructor used fixes kind. The
 * untyped fields fourth, second, third and fifth hold different types for each kind. invoke casts
 * them back by kind, so a field's meaning depends on which constructor filled it.
 */
public final class DorveNoScreenLauncher implements Function2 {
    public final ConversationView first;
    public final Object fourth;
    public final int kind;
    public final Function0 onDismiss;
    public final Object second;
    public final Object third;
    public final Object fifth;
    public final int flags;

    public DorveNoScreenLauncher(ConversationView conversationView, ChatFeedDestination.DorveNo.DorveNoMode dorveNoMode, DorveNoSource dorveNoSource, Function0 dismissAction, Function0 firstAction, Function0 secondAction, int i) {
        // For kind 2, fourth holds the DorveNoMode, second the DorveNoSource, and third and fifth
        // the two extra actions.
        this.kind = 2;
        this.first = conversationView;
        this.fourth = dorveNoMode;
        this.second = dorveNoSource;
        this.onDismiss = dismissAction;
        this.third = firstAction;
        this.fifth = secondAction;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
/* waits for the chat feed's screens and their view model (app.feed.FeedScreens, ChatFeedViewModel, app.res.ResourceStrings.feedScreen, app.navigation.DestinationContext, app.screen.FeedSource, FeedConfig), held by no file:
            case 0:
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                // For kind 0, third must be a Function1 and fifth a String, or ClassCastException
                // is thrown here. flags gets its low bit set so the re-run call is not skipped.
                FeedScreens.dorveNoFeedScreen((DestinationContext) this.fourth, this.first, (ChatFeedViewModel) this.second, this.onDismiss, (Function1) this.third, (String) this.fifth, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerObject;
                ((Number) changed).intValue();
                // feedScreen takes the title before FeedConfig, which is the reverse of the field
                // order (third, then fifth). Keep that swap.
                ResourceStrings.feedScreen((DestinationContext) this.fourth, this.first, (FeedSource) this.second, this.onDismiss, (String) this.fifth, (FeedConfig) this.third, composer2, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
*/
            default:
                Composer composer3 = (Composer) composerObject;
                ((Number) changed).intValue();
                DorveNoFormKt.DorveNoScreen(this.first, (ChatFeedDestination.DorveNo.DorveNoMode) this.fourth, (DorveNoSource) this.second, this.onDismiss, (Function0) this.third, (Function0) this.fifth, composer3, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
                return Unit.INSTANCE;
        }
    }

    /**
     * For kind 1, the title goes into fifth and feedConfig into third, matching the casts in case
     * 1.
     */
/* waits for the chat feed's screens and their view model (app.feed.FeedScreens, ChatFeedViewModel, app.res.ResourceStrings.feedScreen, app.navigation.DestinationContext, app.screen.FeedSource, FeedConfig), held by no file:
    public DorveNoScreenLauncher(DestinationContext destinationContext, ConversationView conversationView, FeedSource feedSource, Function0 dismissAction, String title, FeedConfig feedConfig, int i) {
        this.kind = 1;
        this.fourth = destinationContext;
        this.first = conversationView;
        this.second = feedSource;
        this.onDismiss = dismissAction;
        this.fifth = title;
        this.third = feedConfig;
        this.flags = i;
    }
*/

    /**
     * For kind 0, entryCallback goes into third and the title into fifth, matching the casts in
     * case 0.
     */
/* waits for the chat feed's screens and their view model (app.feed.FeedScreens, ChatFeedViewModel, app.res.ResourceStrings.feedScreen, app.navigation.DestinationContext, app.screen.FeedSource, FeedConfig), held by no file:
    public DorveNoScreenLauncher(DestinationContext destinationContext, ConversationView conversationView, ChatFeedViewModel chatFeedViewModel, Function0 dismissAction, Function1 entryCallback, String title, int i) {
        this.kind = 0;
        this.fourth = destinationContext;
        this.first = conversationView;
        this.second = chatFeedViewModel;
        this.onDismiss = dismissAction;
        this.third = entryCallback;
        this.fifth = title;
        this.flags = i;
    }
*/
}
