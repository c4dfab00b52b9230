/*
 * Content lambda that replays one call to SizeFactory.animatedSize with the values captured at
 * construction. The composer comes from the first argument. The Integer second argument is unboxed
 * and ignored, so the stored changedBits, not the caller's, drive the flags.
 */
package app.conversation.ui;

import app.base.Unit;

import app.core.Composer;
import app.core.ComposerKt;

import app.ui.Modifier;

import app.functions.Function2;

import app.widgets.SizeFactory;

public final class AnimatedSizeContent implements Function2 {
    public final Modifier modifierState;
    /**
     * Passed through as a single long; this class never unpacks it.
     */
    public final long packedSize;
    public final float progress;
    public final int flags;
    public final float minValue;
    public final float maxValue;
    public final long duration;
    public final int changedBits;

    public AnimatedSizeContent(Modifier modifierState,
                               long packedSize,
                               float progress,
                               int flags,
                               float minValue,
                               float maxValue,
                               long duration,
                               int changedBits) {
        this.modifierState = modifierState;
        this.packedSize = packedSize;
        this.progress = progress;
        this.flags = flags;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.duration = duration;
        this.changedBits = changedBits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // changedBits gets its lowest bit set before updateChangedFlags, so a stored 0 is passed
        // on as updateChangedFlags(1).
        SizeFactory.animatedSize(
                this.modifierState, this.packedSize, this.progress, this.flags,
                this.minValue, this.maxValue, this.duration, composer,
                ComposerKt.updateChangedFlags(this.changedBits | 1));
        // Always Unit, whatever animatedSize did.
        return Unit.INSTANCE;
    }
}
