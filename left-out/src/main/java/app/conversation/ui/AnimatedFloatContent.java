/*
 * Composable content lambda that redraws an animated float element: given a composer and an
 * Integer that it ignores, it forwards the captured scale, duration and count to
 * SizeFactory.animatedFloat and returns Unit.
 */
package app.conversation.ui;

import app.base.Unit;

import app.core.Composer;
import app.core.ComposerKt;

import app.functions.Function2;

import app.widgets.SizeFactory;

public final class AnimatedFloatContent implements Function2 {
    public final float scale;
    public final long duration;
    public final int count;
    public final int changedBits;

    public AnimatedFloatContent(float scale, long duration, int count, int changedBits) {
        this.scale = scale;
        this.duration = duration;
        this.count = count;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Bit 0 of changedBits is forced on before updateChangedFlags, so a stored 6 is passed in
        // as 7.
        SizeFactory.animatedFloat(
                this.scale, this.duration, this.count, composer, ComposerKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
