/*
 * Holds the ten arguments of a text composable and calls it again when invoked as a two-argument
 * function. The constructor stores each argument in a field, and its last parameter becomes mode.
 * invoke takes the Composer as its first argument and casts the second to Integer without using
 * the value. It then derives the changed flags from the stored flags and passes the stored values
 * and the Composer on. Mode 0 goes to ComposeHelpers.headerText and every other mode goes to
 * ComposeHelpers.footerText.
 */
package app.ui;

import app.options.TextOptions;

import app.content.ComposeContent;

import app.core.Composer;
import app.core.ComposeRuntime;

import app.style.ComposeSpec;

import app.widgets.ComposeHelpers;

import app.text.ComposeValue;

import app.functions.Function2;

import app.lang.Unit;

public final class ComposeAction implements Function2 {
    public final int mode;
    public final ComposeSpec content;
    public final int flags;
    public final TextOptions layoutRatio;
    public final ComposeContent padding;
    public final String viewDepth;
    public final int viewFlags;
    public final ComposeValue viewState;
    public final int weightFlags;
    public final float weightSum;

    /**
     * Parameters arrive in the callee's order, except that the last one, i4, is the mode; i3 is
     * the base for the changed flags.
     */
    public ComposeAction(String str, TextOptions modifier, float f, ComposeValue composeValue, ComposeSpec composeSpec, int i, int i2, ComposeContent composeContent, int i3, int i4) {
        this.mode = i4;
        this.viewDepth = str;
        this.layoutRatio = modifier;
        this.weightSum = f;
        this.viewState = composeValue;
        this.content = composeSpec;
        this.viewFlags = i;
        this.weightFlags = i2;
        this.padding = composeContent;
        this.flags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        // mode selects which of the two text composables is re-invoked
        switch (this.mode) {
            case 0:
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is forced on before the runtime adjusts the flags, so stored flags of 6 go
                // in as 7.
                int l = ComposeRuntime.updateChangedFlags(this.flags | 1);
                String str = this.viewDepth;
                TextOptions modifier = this.layoutRatio;
                float f = this.weightSum;
                ComposeValue composeValue = this.viewState;
                ComposeSpec composeSpec = this.content;
                int i = this.viewFlags;
                int i2 = this.weightFlags;
                ComposeContent composeContent = this.padding;
                ComposeHelpers.headerText(str, modifier, f, composeValue, composeSpec, i, i2, composeContent, composer, l);
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int l2 = ComposeRuntime.updateChangedFlags(this.flags | 1);
                String str2 = this.viewDepth;
                TextOptions modifier2 = this.layoutRatio;
                float f2 = this.weightSum;
                ComposeValue composeValue2 = this.viewState;
                ComposeSpec composeSpec2 = this.content;
                int i4 = this.viewFlags;
                int i5 = this.weightFlags;
                ComposeContent composeContent2 = this.padding;
                ComposeHelpers.footerText(str2, modifier2, f2, composeValue2, composeSpec2, i4, i5, composeContent2, composer, l2);
                return Unit.INSTANCE;
        }
    }
}
