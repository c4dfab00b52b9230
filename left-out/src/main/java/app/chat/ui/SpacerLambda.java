/*
 * Replays AvatarComposables.avatarSpacer with the stored size and with bit 0 of the stored flags
 * set, so 2 becomes 3; the Integer argument's value is ignored.
 */
package app.chat.ui;

import app.core.ChangedFlags;
import app.core.Composer;
import app.functions.Function2;
import app.lang.Unit;

public final class SpacerLambda implements Function2 {
    public final float size;
    public final int flags;

    public SpacerLambda(float size, int flags) {
        this.size = size;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        AvatarComposables.avatarSpacer(size, composer, ChangedFlags.update(flags | 1));
        return Unit.INSTANCE;
    }
}
