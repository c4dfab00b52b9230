/*
 * Function0 that sends one fixed value, chosen by kind, to callback and returns Unit.
 */
package app.feed;

import app.ui.form.FormAction;

import com.salesforce.android.smi.ui.internal.navigation.ChatFeedDestination;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OptionsActionWrapper implements Function0 {
    public final int kind;
    public final Function1 callback;

    public OptionsActionWrapper(int i, Function1 callback) {
        this.kind = i;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 sends OptionsDestination.INSTANCE, 1 and 2 both send Leave, 3 sends CancelLeave,
        // 4 sends Back, 5 a new TranscriptViewer, and 6 a new ChatFeed with a null string. Any
        // other kind, e.g. 7 or -1, sends the empty string, so callback must accept a String as
        // well.
        switch (this.kind) {
            case 0:
                this.callback.invoke(ChatFeedDestination.OptionsDestination.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(FormAction.Leave);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(FormAction.Leave);
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(FormAction.CancelLeave);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(FormAction.Back);
                return Unit.INSTANCE;
            case 5:
                // Cases 5 and 6 build a new object on every call, unlike the shared instances in
                // the other cases.
                this.callback.invoke(new ChatFeedDestination.OptionsDestination.TranscriptViewer());
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(new ChatFeedDestination.ChatFeed((String) null));
                return Unit.INSTANCE;
            default:
                this.callback.invoke("");
                return Unit.INSTANCE;
        }
    }
}
