/*
 * Content lambda that replays one PlaceholderRenderer.render call with ten captured values plus
 * two flag words. The composer is taken from the first argument. The Integer second argument is
 * unboxed and ignored, so only the stored flags reach render.
 */
package app.conversation.ui;

import app.base.Unit;

import app.core.Composer;
import app.core.ComposerKt;

import app.provider.PlaceholderRenderer;

import app.text.TextStyle;

import app.ui.Modifier;

import app.graphics.Brush;

import app.functions.Function2;
import app.functions.Invocable;
import app.functions.ThreeArgFunction;

public final class PlaceholderContent implements Function2 {
    public final Modifier modifier;
    public final Object value;
    public final TextStyle textStyle;
    public final Brush startColor;
    public final Brush endColor;
    public final String text;
    public final long size;
    /**
     * text, size, onDraw, onComplete and fraction are only stored and forwarded. None is checked
     * here, so null callbacks reach render as they are.
     */
    public final ThreeArgFunction onDraw;
    public final Invocable onComplete;
    public final float fraction;
    public final int changedBits;
    public final int flags;

    public PlaceholderContent(Modifier modifier,
                              Object value,
                              TextStyle textStyle,
                              Brush startColor,
                              Brush endColor,
                              String text,
                              long size,
                              ThreeArgFunction onDraw,
                              Invocable onComplete,
                              float fraction,
                              int changedBits,
                              int flags) {
        this.modifier = modifier;
        this.value = value;
        this.textStyle = textStyle;
        this.startColor = startColor;
        this.endColor = endColor;
        this.text = text;
        this.size = size;
        this.onDraw = onDraw;
        this.onComplete = onComplete;
        this.fraction = fraction;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();

        // The first flag word has its lowest bit forced on before updateChangedFlags, so 4 becomes
        // 5. The second word, flags, goes through updateChangedFlags unchanged.
        int safeA = ComposerKt.updateChangedFlags(this.changedBits | 1);
        int safeB = ComposerKt.updateChangedFlags(this.flags);

        // Both processed words go after the composer, in this order; swapping safeA and safeB
        // would hand render the wrong flag set.
        PlaceholderRenderer.render(
                this.modifier, this.value, this.textStyle,
                this.startColor, this.endColor, this.text,
                this.size, this.onDraw, this.onComplete,
                this.fraction, composer, safeA, safeB);
        return Unit.INSTANCE;
    }
}
