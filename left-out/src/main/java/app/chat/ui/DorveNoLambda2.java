/*
 * Has the same replay shape as the title variant, but with an int mode in first position and the
 * call going to n0_2.j; all other captured values are forwarded in the same order.
 */
package app.chat.ui;

import app.core.ChangedFlags;
import app.core.Composer;
import app.functions.ContentFunction;
import app.functions.Function2;
import app.functions.Invocable;
import app.graphics.IconImage;
import app.graphics.VectorImage;
import app.lang.Unit;

import androidx.datastore.preferences.protobuf.n0_2;

public final class DorveNoLambda2 implements Function2 {
    /**
     * Passed first to n0_2.j, where the other variant passes a title.
     */
    public final int mode;
    public final Invocable action;
    public final IconImage provider;
    public final ContentFunction callback;
    public final long color;
    public final VectorImage alignment;
    public final int flags;
    public final int defaults;

    public DorveNoLambda2(int mode, Invocable action, IconImage provider, ContentFunction callback, long color, VectorImage alignment, int flags, int defaults) {
        this.mode = mode;
        this.action = action;
        this.provider = provider;
        this.callback = callback;
        this.color = color;
        this.alignment = alignment;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // flags | 1 only sets the lowest bit, so 0 becomes 1 and 7 stays 7; defaults is not
        // altered.
        int changed = ChangedFlags.update(flags | 1);
        VectorImage alignment = this.alignment;
        n0_2.j(mode, action, provider, callback, color, alignment, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
