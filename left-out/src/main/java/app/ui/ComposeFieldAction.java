/*
 * Stores the seven arguments of ComposeHelpers.fieldText and, when invoked with a Composer and an
 * Integer, calls fieldText again with them. The Integer is only cast and is otherwise unused; the
 * changed flags come from weightProvider with bit 0 set.
 */
package app.ui;

import app.options.TextOptions;

import app.content.ComposeContent;

import app.core.Composer;
import app.core.ComposeRuntime;

import app.widgets.ComposeHelpers;

import app.text.ComposeValue;

import app.functions.Function2;

import app.lang.Unit;

public final class ComposeFieldAction implements Function2 {
    public final String text;
    public final TextOptions modifier;
    public final ComposeValue weights;
    public final int weightSum;
    public final int sizeFlags;
    public final ComposeContent slot;
    public final int weightProvider;

    public ComposeFieldAction(String str, TextOptions modifier, ComposeValue composeValue, int i, int i2, ComposeContent composeContent, int i3) {
        this.text = str;
        this.modifier = modifier;
        this.weights = composeValue;
        this.weightSum = i;
        this.sizeFlags = i2;
        this.slot = composeContent;
        this.weightProvider = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // weightProvider, not weightSum or sizeFlags, feeds the flags; a stored 4 becomes 5 before
        // updateChangedFlags.
        int l = ComposeRuntime.updateChangedFlags(this.weightProvider | 1);
        ComposeHelpers.fieldText(this.text, this.modifier, this.weights, this.weightSum, this.sizeFlags, this.slot, composer, l);
        return Unit.INSTANCE;
    }
}
