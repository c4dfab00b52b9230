/*
 * Wraps a fixed set of render arguments as a two-argument callback. When it is called with a
 * Composer and an integer, it re-renders through ChoicesComposables.render using the captured
 * text, values, modifier and defaults.
 */
package app.chat.ui2;

import app.core.Composer;
import app.core.QueryContinuation;
import app.functions.Function2;
import app.lang.Unit;
import app.ui.ElementModifier;

public final class TaskInvoker implements Function2 {
    public final String text;
    public final long value;
    public final ElementModifier modifier;
    public final long secondValue;
    public final int changed;
    public final int defaults;

    public TaskInvoker(final String text, final long value, final ElementModifier modifier, final long secondValue, final int changed, final int defaults) {
        this.text = text;
        this.value = value;
        this.modifier = modifier;
        this.secondValue = secondValue;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The integer argument is unboxed and not used. The flags passed on come from the captured
        // changed mask with its lowest bit forced on, run through QueryContinuation.updateFlags.
        final int flags = QueryContinuation.updateFlags(changed | 1);
        ChoicesComposables.render(text, value, modifier, secondValue, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
