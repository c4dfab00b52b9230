/*
 * Runs tap detection on a pointer scope, with a callback that activates the stored focus handle on
 * each tap. Kind 0 and any other kind differ only in the kind number given to PointerInputLambda,
 * whose two branches do the same thing.
 */
package app.chat.ui;

import app.coroutines.ContinuationHandle;
import app.coroutines.CoroutineState;
import app.focus.FocusHandle;
import app.gestures.TapGestures;
import app.lang.Unit;
import app.pointer.PointerScope;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final int kind;
    /**
     * Focus handle that every tap activates.
     */
    public final FocusHandle handler;

    public PointerInputHandler(FocusHandle handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public Object invoke(PointerScope scope, ContinuationHandle continuation) {
        int kind = this.kind;
        switch (kind) {
            case 0 : {
                Object result = TapGestures.detectTaps(scope, null, new PointerInputLambda(handler, 0), continuation, 7);
                Object suspended = CoroutineState.COROUTINE_SUSPENDED;
                // If detectTaps suspends, its marker is returned so the caller suspends too; any
                // other result becomes Unit.
                if (result != suspended) {
                    result = Unit.INSTANCE;
                }
                return result == suspended ? result : Unit.INSTANCE;
            }
            default: {
                Object result = TapGestures.detectTaps(scope, null, new PointerInputLambda(handler, 1), continuation, 7);
                Object suspended = CoroutineState.COROUTINE_SUSPENDED;
                if (result != suspended) {
                    result = Unit.INSTANCE;
                }
                return result == suspended ? result : Unit.INSTANCE;
            }
        }
    }
}
