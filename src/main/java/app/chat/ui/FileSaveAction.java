package app.chat.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableIntState;
/* waits for app.media.FileSaveTask and MediaStorageLog (the attachment's save to media storage and its log), held by no file:
import app.coroutines.BuildersKt;
import app.coroutines.CoroutineScope;
import app.functions.EntryPredicate;
*/
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionBase;
import kotlin.Unit;
/* waits for app.media.FileSaveTask and MediaStorageLog (the attachment's save to media storage and its log), held by no file:
import app.media.FileSaveTask;
import app.media.MediaStorageLog;
*/

import android.content.Context;

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset;
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue;

import java.io.File;
import java.util.List;
import java.util.logging.Level;

import kotlin.NoWhenBranchMatchedException;

import androidx.activity.result.ActivityResultLauncher;

/**
 * One class serves three actions selected by kind. Fields are reinterpreted per kind, so the casts
 * in invoke must match the constructor used.
 */
public final class FileSaveAction implements Function0 {
    public final int kind;
    public final Object value;
    public final Object target;
    public final Object action;
    public final Object other;
    public final Object state;

    public FileSaveAction(Object value, Object target, FunctionBase action, Object other, MutableState state, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
        this.action = action;
        this.other = other;
        this.state = state;
    }

    /**
     * Always sets kind 1: target holds the asset, action the scope, other the context, state the
     * callback and value the folder.
     */
/* waits for app.media.FileSaveTask and MediaStorageLog (the attachment's save to media storage and its log), held by no file:
    public FileSaveAction(FileAsset fileAsset, CoroutineScope scope, Context context, EntryPredicate callback, String targetFolder) {
        kind = 1;
        this.target = fileAsset;
        this.action = scope;
        this.other = context;
        this.state = callback;
        this.value = targetFolder;
    }
*/

    @Override
    public Object invoke() {
        switch (kind) {
            // The launcher runs only for non-null text. Then action runs when state is true, and
            // other runs otherwise.
            case 0: {
                String text = (String) value;
                if (text != null) {
                    ((ActivityResultLauncher) target).launch(text);
                }
                boolean isSet = ((Boolean) ((MutableState) state).getValue()).booleanValue();
                if (isSet) {
                    ((Function0) action).invoke();
                } else {
                    if (isSet) {
                        throw new NoWhenBranchMatchedException();
                    }
                    ((Function0) other).invoke();
                }
                return Unit.INSTANCE;
            }
/* waits for app.media.FileSaveTask and MediaStorageLog (the attachment's save to media storage and its log), held by no file:
            case 1: {
                // A null asset and an asset without a file both take the log branch. The logged id
                // is null when the asset itself is null.
                File asFile = ((FileAsset) target) != null ? ((FileAsset) target).getFile() : null;
                if (asFile != null) {
                    // Saving runs in a coroutine on the given scope, so invoke returns before the
                    // file is written.
                    BuildersKt.launch((CoroutineScope) action, null, null, new FileSaveTask((Context) other, asFile, (EntryPredicate) state, (String) value, null), 3);
                } else {
                    MediaStorageLog.LOGGER.log(Level.INFO, "Cannot save file with entryId: " + (((FileAsset) target) != null ? ((FileAsset) target).getId() : null) + " to media storage");
                }
                return Unit.INSTANCE;
            }
            // Any kind other than 0 or 1 handles a choice: value is the list and target the chosen
            // entry. An entry not in the list yields index -1, as List.indexOf does.
*/
            default: {
                int indexOf = ((List) value).indexOf((ChoiceListValue) target);
                ((MutableIntState) other).setIntValue(indexOf);
                Integer valueOf = Integer.valueOf(((List) value).indexOf((ChoiceListValue) target));
                ChoiceListValue choiceValue = (ChoiceListValue) target;
                ((Function2) action).invoke(valueOf, choiceValue);
                MutableState state = (MutableState) this.state;
                // The state is cleared only after the index is stored and the callback has run.
                state.setValue(false);
                return Unit.INSTANCE;
            }
        }
    }
}
