/*
 * Renders a select form input as a list of option items inside Compose, for single or multiple
 * selection. The selected items live in a list-valued snapshot state remembered per input id. Each
 * composition copies that list into the input, then passes the options, the current list, the
 * validation error and a remembered selection callback to OptionPickerKt.OptionItemList. When the
 * restart group ends, a lambda is registered so Compose can rerun the method with the same two
 * arguments.
 */
package app.form.render;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import app.database.dao.DaoDispatchLambda;
import androidx.compose.ui.graphics.painter.Painter;
import kotlin.jvm.functions.Function1;

import entries.ComposeLambda;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;

import java.util.List;

public abstract class SelectInputComponent {
    public static final void renderSelectInput(final Input.SelectInput selectInput, final Input.ValidationError validationError, final Composer composer, final int changed) {
        final ComposerImpl composerImpl = (ComposerImpl)composer;
        composerImpl.startRestartGroup(1069241692);
        int dirty;
        // Bits 1–3 of dirty track the input and bits 4–6 the error. An unset slot is filled by
        // asking the composer, which gives 4 for changed or 2 for same, so two unchanged arguments
        // give 2|16 = 18.
        if ((changed & 0x6) == 0x0) {
            dirty = ((composerImpl.changedInstance(selectInput)) ? 4 : 2) | changed;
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
            final String id = selectInput.getId();
            composerImpl.startReplaceGroup(1148554607);
            final boolean idChanged = composerImpl.changed(id);
            Object remembered = composerImpl.rememberedValue();
            final Object empty = Composer.Companion.getEmpty();
            // The selection state is remembered per input id.
            if (idChanged || remembered == empty) {
                // The state is seeded from the input's own list, so switching to another id drops
                // the previous selection.
                remembered = SnapshotStateKt.mutableStateOf(selectInput.getValue(), SnapshotStateKt.structuralEqualityPolicy());
                composerImpl.updateRememberedValue(remembered);
            }
            final MutableState valueHolder = (MutableState)remembered;
            composerImpl.endReplaceGroup();
            // Copying the state back keeps the input's value equal to the displayed selection
            // after each recomposition.
            selectInput.setValue((List) valueHolder.getValue());
            final boolean multipleSelection = selectInput.getMultipleSelection();
            final Painter appearance;
            if (multipleSelection) {
                // Each branch opens a group under its own key, so a change of selection mode
                // replaces that group instead of reusing its slots. Both branches leave the icon
                // null for now.
                composerImpl.startReplaceGroup(1148561078);
/* waits for BaseResultLoader.current and ThemeAccess.itemAppearance (the theme and its selected option's icon, held by no file; meanwhile no icon, the border marks the selection):
                BaseResultLoader.current(composerImpl);
                appearance = ThemeAccess.itemAppearance(composerImpl);
*/
                appearance = null;
                composerImpl.endReplaceGroup();
            }
            else {
                if (multipleSelection) {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
                composerImpl.startReplaceGroup(1148562582);
/* waits for BaseResultLoader.current and ThemeAccess.itemAppearance (the theme and its selected option's icon, held by no file; meanwhile no icon, the border marks the selection):
                BaseResultLoader.current(composerImpl);
                appearance = ThemeAccess.itemAppearance(composerImpl);
*/
                appearance = null;
                composerImpl.endReplaceGroup();
            }
            final List<OptionItem.TypedOptionItem.TitleOptionItem> optionItems = selectInput.getOptionItems();
            final List list = (List)valueHolder.getValue();
            composerImpl.startReplaceGroup(1148569591);
            // The non-short-circuit | makes both change checks run on every pass, which keeps the
            // composer's slot reads in step. The callback is rebuilt when either the state or the
            // input instance differs.
            final boolean inputsChanged = (composerImpl.changed(valueHolder) | composerImpl.changedInstance(selectInput));
            Object onSelect = composerImpl.rememberedValue();
            if (inputsChanged || onSelect == empty) {
                onSelect = new DaoDispatchLambda(15, selectInput, valueHolder);
                composerImpl.updateRememberedValue(onSelect);
            }
            final Function1 entryPredicate = (Function1)onSelect;
            composerImpl.endReplaceGroup();
            // dirty << 3 & 0x380 moves the error's bits into the third parameter slot, so 0x10
            // becomes 0x80, and the input's bits fall outside the mask.
            OptionPickerKt.OptionItemList(optionItems, list, validationError, appearance, entryPredicate, composerImpl, dirty << 3 & 0x380);
        }
        final ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposeLambda(selectInput, changed, 17, validationError));
        }
    }
}
