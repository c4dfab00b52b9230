/*
 * Holds the arguments for one of two composable calls and replays them when it is invoked with a
 * Composer and an Integer. Variant 0 passes a name, a send handler and a flag to
 * BridgeViews.sendView. Variant 1 passes visibility, a label, a layout and a click callback to
 * ChatComponentsKt.UnreadMessagesBadgeButton. The constructor that is used fixes the variant, and
 * each field holds a different argument depending on that variant.
 */
package func.wrap;

import core.ChangedFlags;

import app.core.Composer;

import bridge.BridgeViews;

import handlers.SendHandler;

import layout.LayoutSpec;

import chat.entry.render.ChatComponentsKt;

import lang.Unit;

import functions.Function2;

import functions.Invocable;

public final class DeferredCall implements Function2 {
    /**
     * Set only by the constructors: 0 selects the sendView branch in invoke, and 1 selects the
     * badge branch.
     */
    public final int variant;
    public final Object subject;
    public final Object context;
    public final boolean enabled;
    /**
     * The two variants use changedFlags and extra in opposite roles: variant 0 sets bit 0 on
     * changedFlags and passes extra unchanged, while variant 1 sets bit 0 on extra and passes
     * changedFlags through as the label.
     */
    public final int changedFlags;
    public final int extra;

    public DeferredCall(String name, SendHandler sendHandler, boolean isSending, int updateChanged, int updateFlags) {
        this.variant = 0;
        this.subject = name;
        this.context = sendHandler;
        this.enabled = isSending;
        this.changedFlags = updateChanged;
        this.extra = updateFlags;
    }

    public DeferredCall(boolean isVisible, int label, LayoutSpec content, Invocable onClick, int modifier) {
        this.variant = 1;
        this.enabled = isVisible;
        this.changedFlags = label;
        this.subject = content;
        this.context = onClick;
        this.extra = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0: {
                Composer composableElement = (Composer) p1;
                ((Integer) p2).getClass();
                // Bit 0 is always set before the update, so stored flags of 4 become 5 and are
                // then passed through ChangedFlags.update.
                int updateChanged = ChangedFlags.update(changedFlags | 1);
                BridgeViews.sendView((String) subject, (SendHandler) context, enabled, composableElement, updateChanged, extra);
                return Unit.INSTANCE;
            }
            // Any variant other than 0 lands here, which in practice means only the second
            // constructor.
            default: {
                Composer composableElement = (Composer) p1;
                ((Integer) p2).getClass();
                int updateFlags = ChangedFlags.update(extra | 1);
                ChatComponentsKt.UnreadMessagesBadgeButton(enabled, changedFlags, (LayoutSpec) subject, (Invocable) context, composableElement, updateFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
