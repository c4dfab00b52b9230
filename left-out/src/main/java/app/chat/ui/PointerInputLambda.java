/*
 * Tap callback that activates the stored focus handle; both kinds behave the same and the tap
 * position is not used.
 */
package app.chat.ui;

import app.focus.FocusHandle;
import app.functions.EntryPredicate;
import app.geometry.Offset;
import app.lang.Unit;

public final class PointerInputLambda implements EntryPredicate {
    public final int kind;
    public final FocusHandle handler;

    public PointerInputLambda(FocusHandle handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public Object invoke(Object obj) {
        int kind = this.kind;
        // An argument that is not an Offset throws ClassCastException here, before focus changes.
        Offset offset = (Offset) obj;
        switch (kind) {
            case 0 : {
                FocusHandle.activate(handler);
                return Unit.INSTANCE;
            }
            default: {
                FocusHandle.activate(handler);
                return Unit.INSTANCE;
            }
        }
    }
}
