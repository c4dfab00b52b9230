/*
 * Renders a single-choice option picker for a form input inside Compose. The chosen option lives
 * in a snapshot state remembered per input id. It is copied into the input on every composition,
 * then passed to OptionPickerKt.SelectedOptionPicker along with the options, the validation error
 * and a remembered setter. When the restart group ends, a lambda is registered so Compose can
 * rerun the method with the same arguments.
 */
package app.form.render;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.jvm.functions.Function1;

import app.ui.StateSetterAction;

import entries.ComposeLambda;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;

import java.util.List;

public abstract class OptionPickerComponent {
    public static final void renderOptionPicker(final Input.OptionPickerInput optionPickerInput, final Input.ValidationError validationError, final Composer composer, final int changed) {
        final ComposerImpl composerImpl = (ComposerImpl)composer;
        composerImpl.startRestartGroup(1456354193);
        int dirty;
        // Bits 1–3 of dirty track the input and bits 4–6 the error. When the caller left a slot at
        // 0, the composer is asked and records 4 for changed or 2 for same, so two unchanged
        // arguments give 2|16 = 18.
        if ((changed & 0x6) == 0x0) {
            dirty = ((composerImpl.changedInstance(optionPickerInput)) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0x0) {
            dirty |= ((composerImpl.changedInstance(validationError)) ? 32 : 16);
        }

        // Skip when neither argument changed and the composer allows skipping.
        if ((dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        }
        else {
            final String id = optionPickerInput.getId();
            composerImpl.startReplaceGroup(-697244908);
            final boolean idChanged = composerImpl.changed(id);
            Object remembered = composerImpl.rememberedValue();
            final Object empty = Composer.Companion.getEmpty();
            // The selection state is remembered per input id.
            if (idChanged || remembered == empty) {
                // The state is seeded from the input's own value, so a new id drops the previous
                // choice and starts from that input's value.
                remembered = SnapshotStateKt.mutableStateOf(optionPickerInput.getValue(), SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(remembered);
            }
            final MutableState lazyValue = (MutableState)remembered;
            composerImpl.endReplaceGroup();
            // Writing the state back keeps the input's value equal to the displayed choice after
            // each selection causes a recomposition.
            optionPickerInput.setValue((OptionItem.TypedOptionItem.TitleOptionItem)lazyValue.getValue());
            final List<OptionItem.TypedOptionItem.TitleOptionItem> optionItems = optionPickerInput.getOptionItems();
            final OptionItem.TypedOptionItem.TitleOptionItem titleOptionItem = (OptionItem.TypedOptionItem.TitleOptionItem)lazyValue.getValue();
/* waits for BaseResultLoader.current and ThemeAccess.itemAppearance (the theme and its selected option's icon, held by no file; meanwhile no icon, the border marks the selection):
            BaseResultLoader.current(composerImpl);
            final ItemAppearance appearance = ThemeAccess.itemAppearance(composerImpl);
*/
            final Painter appearance = null;
            composerImpl.startReplaceGroup(-697234377);
            // The setter is rebuilt only when the state object itself changes, so the picker gets
            // the same function instance across recompositions.
            final boolean stateChanged = composerImpl.changed(lazyValue);
            Object onSelect = composerImpl.rememberedValue();
            if (stateChanged || onSelect == empty) {
                onSelect = new StateSetterAction(lazyValue, 9);
                composerImpl.updateRememberedValue(onSelect);
            }
            final Function1 entryPredicate = (Function1)onSelect;
            composerImpl.endReplaceGroup();
            // Shifting by 3 moves the error's change bits from 0x30 into the third parameter slot
            // 0x380, so 0x20 becomes 0x100. The input's bits land at 0x30, which the mask drops.
            OptionPickerKt.SelectedOptionPicker(optionItems, titleOptionItem, validationError, appearance, entryPredicate, composerImpl, dirty << 3 & 0x380);
        }
        final ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeLambda(optionPickerInput, changed, 16, validationError));
        }
    }
}
