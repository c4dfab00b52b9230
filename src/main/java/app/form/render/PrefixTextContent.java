/*
 * Compose content lambda that shows a text input's prefix as plain text and draws nothing when the
 * prefix is null.
 */
package app.form.render;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import app.widgets.TextComposables;

/**
 * A Function2 composer lambda that renders the prefix text of a TextInput.
 */
public final class PrefixTextContent implements Function2 {
    /**
     * The prefix is read from this input each time the lambda runs, not captured when the lambda
     * is built.
     */
    public final Input.TextInput input;

    public PrefixTextContent(Input.TextInput textInput) {
        this.input = textInput;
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
        String prefixText = this.input.getPrefixText();
        if (prefixText != null) {
            TextComposables.text(prefixText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
