/*
 * Replays one of two avatar composables: kind 0 calls endUserAvatar and any other kind calls
 * chatbotAvatar, each with the stored size, both colors and the flags with bit 0 set.
 */
package app.chat.ui;

import app.core.ChangedFlags;
import app.core.Composer;
import app.functions.Function2;
import app.lang.Unit;

public final class DualLambda implements Function2 {
    public final int kind;
    public final float size;
    public final long first;
    public final long second;
    public final int flags;

    /**
     * kind comes last in the constructor though it is the first field, so new DualLambda(24f, a,
     * b, 0, 1) makes a chatbot replay.
     */
    public DualLambda(float size, long first, long second, int flags, int kind) {
        this.kind = kind;
        this.size = size;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = ChangedFlags.update(flags | 1);
                long firstColor = first;
                AvatarComposables.endUserAvatar(size, firstColor, second, composer, changed);
                return Unit.INSTANCE;
            }
            // default shares case 1, so kinds such as 2 or -1 also draw the chatbot avatar.
            default:
            case 1: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int changed = ChangedFlags.update(flags | 1);
                long firstColor = first;
                AvatarComposables.chatbotAvatar(size, firstColor, second, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
