/*
 * Function0 adapter that calls the wrapped action once and returns Unit. The switch on kind has
 * the same body in both branches, so kind 0 and any other kind behave alike.
 */
package app.feed;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ActionWrapper implements Function0 {
    public final int kind;
    public final Function0 action;

    public ActionWrapper(int i, Function0 action) {
        this.kind = i;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
