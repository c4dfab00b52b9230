/*
 * Compose content lambda that shows a fixed string as plain text, using default styling
 * throughout.
 */
package app.form.render;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.widgets.TextComposables;

/**
 * A Function2 composer lambda that renders a string of text using TextComposables.
 */
public final class StringTextContent implements Function2 {
    /**
     * The string is passed as-is to TextComposables.text on every run that is not skipped.
     */
    public final String text;

    public StringTextContent(String text) {
        this.text = text;
    }

    @Override // app.util.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // Low bits equal to 2 mean no change and no forced run, and only then may a skipping
        // composer jump past the group.
        if ((intValue & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        TextComposables.text(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        return Unit.INSTANCE;
    }
}
