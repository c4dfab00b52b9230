/*
 * Replays AvatarComposables.agentAvatar with the captured name, size, text styling and both
 * colors. The Integer argument is cast and ignored, and the stored flags are passed with bit 0
 * set, so 6 becomes 7.
 */
package app.chat.ui;

import app.core.ChangedFlags;
import app.core.Composer;
import app.functions.Function2;
import app.lang.Unit;
import app.text.TextStyling;

public final class NameLambda implements Function2 {
    public final String name;
    public final float size;
    public final TextStyling modifier;
    public final long color;
    /**
     * Second color, passed after color to agentAvatar.
     */
    public final long contentColor;
    public final int flags;

    public NameLambda(String name, float size, TextStyling modifier, long color, long contentColor, int flags) {
        this.name = name;
        this.size = size;
        this.modifier = modifier;
        this.color = color;
        this.contentColor = contentColor;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int changed = ChangedFlags.update(flags | 1);
        AvatarComposables.agentAvatar(name, size, modifier, color, contentColor, composer, changed);
        return Unit.INSTANCE;
    }
}
