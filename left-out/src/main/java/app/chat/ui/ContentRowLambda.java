/*
 * Restarts a content row: each call re-invokes ContentRows.contentRow with the modifier, id, width
 * and index captured at construction.
 */
package app.chat.ui;

import app.bridge.ContentRows;
import app.core.ChangedFlags;
import app.core.Composer;
import app.functions.Function2;
import app.lang.Unit;
import app.modifier.Modifier;

public final class ContentRowLambda implements Function2 {
    public final Modifier state;
    public final long id;
    public final long width;
    public final int flags;
    public final int index;

    public ContentRowLambda(Modifier state, long id, long width, int flags, int index) {
        this.state = state;
        this.id = id;
        this.width = width;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        ((Integer) obj2).intValue();
        // The Integer argument is cast but unused; the stored flags are used with bit 0 set, so
        // flags 4 become 5 before ChangedFlags.update.
        int changed = ChangedFlags.update(flags | 1);
        ContentRows.contentRow(state, id, width, composer, changed, index);
        return Unit.INSTANCE;
    }
}
