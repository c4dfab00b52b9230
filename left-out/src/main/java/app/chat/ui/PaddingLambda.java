/*
 * Replays AvatarComposables.iconAvatar with the stored size and image, passing the stored flags
 * with bit 0 set; the Integer argument is only cast and its value is unused.
 */
package app.chat.ui;

import app.core.ChangedFlags;
import app.core.Composer;
import app.functions.Function2;
import app.graphics.VectorImage;
import app.lang.Unit;

public final class PaddingLambda implements Function2 {
    public final float size;
    public final VectorImage alignment;
    public final int flags;

    public PaddingLambda(float size, VectorImage alignment, int flags) {
        this.size = size;
        this.alignment = alignment;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // For example, flags 8 go in as 9.
        int changed = ChangedFlags.update(flags | 1);
        VectorImage alignment = this.alignment;
        AvatarComposables.iconAvatar(size, alignment, composer, changed);
        return Unit.INSTANCE;
    }
}
