/*
 * Holds one two-argument function, fixed at construction and never replaced.
 */
package app.ui.placeholder;

import kotlin.jvm.functions.Function2;

public final class WrappedSlot {
    public final Function2 slot;
    public WrappedSlot(Function2 slot) {
        this.slot = slot;
    }
}
