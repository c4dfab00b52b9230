/*
 * Keeps an alignment, a style and a value and replays them into SizeFactory when invoked with a
 * Composer. Mode 0 calls alignedContent and any other mode calls alignedText; both get the same
 * three values and flags built from nodeId.
 */
package app.ui;

import app.core.Composer;
import app.core.ComposeRuntime;

import app.layout.SizeFactory;

import app.text.ComposeAlignment;
import app.text.ComposeValue;

import app.style.ComposeStyle;

import app.functions.Function2;

import app.lang.Unit;

public final class ComposeNodeAction implements Function2 {
    public final int mode;
    public final ComposeAlignment content;
    public final ComposeStyle modifier;
    public final int nodeId;
    public final ComposeValue spec;

    /**
     * The last argument sets mode and the fourth sets nodeId. nodeId is used only as the base of
     * the changed flags, with bit 0 added, so 2 becomes 3.
     */
    public ComposeNodeAction(ComposeAlignment composeAlignment, ComposeStyle composeStyle, ComposeValue composeValue, int i, int i2) {
        this.mode = i2;
        this.content = composeAlignment;
        this.modifier = composeStyle;
        this.spec = composeValue;
        this.nodeId = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int l = ComposeRuntime.updateChangedFlags(this.nodeId | 1);
                SizeFactory.alignedContent(this.content, this.modifier, this.spec, composer, l);
                return Unit.INSTANCE;
            default:
                int l2 = ComposeRuntime.updateChangedFlags(this.nodeId | 1);
                SizeFactory.alignedText(this.content, this.modifier, this.spec, composer, l2);
                return Unit.INSTANCE;
        }
    }
}
