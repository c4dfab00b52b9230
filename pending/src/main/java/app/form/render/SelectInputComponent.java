package app.form.render;

import app.compose.BranchErrors;
import app.core.ComposerDefaults;
import app.core.ComposerImpl;
import app.core.Composer;
import app.core.LazyValue;
import app.core.ScopeUpdate;
import app.core.Sentinel;
import app.core.ValueHolder;
import app.database.dao.DaoDispatchLambda;
import app.nfc.commands.BaseResultLoader;
import app.style.ItemAppearance;
import app.theme.ThemeAccess;
import app.util.EntryPredicate;

import entries.ComposeLambda;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem;

import java.util.List;

public abstract class SelectInputComponent {
    public static final void renderSelectInput(final Input.SelectInput selectInput, final Input.ValidationError validationError, final Composer composer, final int changed) {
        final ComposerImpl composerImpl = (ComposerImpl)composer;
        composerImpl.startRestartGroup(1069241692);
        int dirty;
        // Bits 0x6 describe selectInput. If the caller left them 0, the input is compared by
        // instance and dirty records 4 if it changed or 2 if it is the same. Bits 0x30 do the same
        // for validationError below.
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
            final Sentinel empty = ComposerDefaults.empty;
            // The selection state is remembered per input id.
            if (idChanged || remembered == empty) {
                // The holder is keyed on the input id, so switching to another input starts from
                // that input's own value instead of the previous list.
                remembered = androidx.compose.runtime.d_2.i(selectInput.getValue());
                composerImpl.updateRememberedValue(remembered);
            }
            final ValueHolder valueHolder = (LazyValue)remembered;
            composerImpl.end(false);
            // The remembered list is written back into the input on every run, so a new instance
            // with the same id reflects what was already selected.
            selectInput.setValue((List) valueHolder.getValue());
            final boolean multipleSelection = selectInput.getMultipleSelection();
            final ItemAppearance appearance;
            // Both branches read the same item appearance and differ only in their group key. A
            // change between single and multiple selection therefore replaces the group rather
            // than reusing it.
            if (multipleSelection) {
                composerImpl.startReplaceGroup(1148561078);
                BaseResultLoader.current(composerImpl);
                appearance = ThemeAccess.itemAppearance(composerImpl);
                composerImpl.end(false);
            }
            else {
                if (multipleSelection) {
                    throw BranchErrors.noBranchMatched(1148558686, composerImpl, false);
                }
                composerImpl.startReplaceGroup(1148562582);
                BaseResultLoader.current(composerImpl);
                appearance = ThemeAccess.itemAppearance(composerImpl);
                composerImpl.end(false);
            }
            final List<OptionItem.TypedOptionItem.TitleOptionItem> optionItems = selectInput.getOptionItems();
            final List list = (List)valueHolder.getValue();
            composerImpl.startReplaceGroup(1148569591);
            // The lambda captures both the holder and the input, so it is rebuilt when either of
            // them changes.
            final boolean inputsChanged = (composerImpl.changed(valueHolder) | composerImpl.changedInstance(selectInput));
            Object onSelect = composerImpl.rememberedValue();
            if (inputsChanged || onSelect == empty) {
                onSelect = new DaoDispatchLambda(15, selectInput, valueHolder);
                composerImpl.updateRememberedValue(onSelect);
            }
            final EntryPredicate entryPredicate = (EntryPredicate)onSelect;
            composerImpl.end(false);
            // Shifting by 3 moves validationError's bits from 0x30 to 0x180, the third argument's
            // slot. The mask drops the rest.
            OptionPickerKt.OptionItemList(optionItems, list, validationError, appearance, entryPredicate, composerImpl, dirty << 3 & 0x380);
        }
        final ScopeUpdate scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block re-runs this function with the caller's original changed flags.
            scope.block = new ComposeLambda(selectInput, changed, 17, validationError);
        }
    }
}
