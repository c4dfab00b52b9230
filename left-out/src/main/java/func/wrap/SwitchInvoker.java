/*
 * Wraps a single composable call behind a two-argument function so that it can be invoked later
 * with a Composer and an Integer. The variant picks one of seven targets, and payload holds that
 * target's argument, which is cast to the type each branch expects. Every branch sets bit 0 of the
 * stored flags, passes the result through ChangedFlags.update together with the composer, and
 * returns Unit.INSTANCE. The Integer argument is never read for its value; each branch only checks
 * that it is present.
 */
package func.wrap;

import core.ChangedFlags;

import app.core.Composer;

import bridge.BridgeViews;

import feed.FeedViews;

import app.chat.ui2.EntryContent;

import items.ContentItem;

import mapping.DatabaseTransactions;

import app.dorveno.DorveNoViewMode;

import app.ui.callbacks.IntrinsicsKt;

import chat.entry.render.ChatComponentsKt;

import chat.entry.render.ConversationEntryContentKt;

import conversation.ui.EntryMessageItem;

import conversation.ui.EntryStatusItem;

import state.UiState;

import lang.Unit;

import functions.EntryPredicate;

import functions.Function2;

import functions.Invocable;

public final class SwitchInvoker implements Function2 {
    /**
     * Values 0 to 5 select the numbered cases, and any other value falls through to the default
     * branch.
     */
    public final int variant;
    public final Object payload;
    /**
     * These are the caller's changed bits. Bit 0 is OR-ed in on every call, so 6 becomes 7 before
     * ChangedFlags.update.
     */
    public final int flags;

    /**
     * The parameter order is flags, variant, payload, which differs from the order of the fields,
     * so callers must pass flags first.
     */
    public SwitchInvoker(int flags, int variant, Object payload) {
        this.variant = variant;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int variant = this.variant;
        Composer composer = (Composer) p1;
        // A null Integer passes this cast but then throws in the branch, because every branch
        // calls intValue or getClass on it.
        Integer changed = (Integer) p2;
        switch (variant) {
            case 0: {
                // This only unboxes the Integer to force a null check, and the result is
                // discarded.
                changed.intValue();
                int updatedFlags = ChangedFlags.update(flags | 1);
                BridgeViews.stateView((UiState) payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                changed.intValue();
                int updatedFlags = ChangedFlags.update(flags | 1);
                FeedViews.filteredView((EntryPredicate) payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                changed.intValue();
                int updatedFlags = ChangedFlags.update(flags | 1);
                ConversationEntryContentKt.ConversationEntry((EntryMessageItem) payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                changed.intValue();
                int updatedFlags = ChangedFlags.update(flags | 1);
                ChatComponentsKt.ScrollToLatestButton((Invocable) payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                // Cases 4 and 5 check for null with getClass instead of intValue, with the same
                // effect.
                changed.getClass();
                int updatedFlags = ChangedFlags.update(flags | 1);
                // A payload that is not a ContentItem throws ClassCastException here; each case
                // has the same requirement for its own type.
                DatabaseTransactions.itemView((ContentItem) payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                changed.getClass();
                int updatedFlags = ChangedFlags.update(flags | 1);
                EntryContent.formContent((EntryStatusItem) payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            // Payload must be a DorveNoViewMode here.
            default: {
                changed.intValue();
                int updatedFlags = ChangedFlags.update(flags | 1);
                IntrinsicsKt.modeView((DorveNoViewMode) payload, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
