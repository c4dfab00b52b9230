/*
 * Composable content lambda that redraws the delivery status for one conversation entry. It passes
 * the captured status, timestamp, network error and showError flag to
 * DeliveryStatusViewsKt.deliveryStatus with the given composer, then returns Unit.
 */
package app.conversation.ui;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError;

import kotlin.jvm.functions.Function2;

public final class EntryStatusContent implements Function2 {
    public final long timestamp;
    public final ConversationEntryStatus status;
    public final NetworkError networkError;
    public final boolean showError;
    public final int flags;

    public EntryStatusContent(ConversationEntryStatus status, long timestamp,
                              NetworkError networkError, boolean showError, int flags) {
        this.status = status;
        this.timestamp = timestamp;
        this.networkError = networkError;
        this.showError = showError;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object composer, Object programCounter) {
        Composer p = (Composer) composer;
        ((Integer) programCounter).intValue();

        // The Integer argument is unboxed but ignored. The stored flags are sent instead, with the
        // lowest bit forced on and run through updateChangedFlags, so flags 2 becomes
        // updateChangedFlags(3).
        DeliveryStatusViewsKt.deliveryStatus(
                status, timestamp, networkError, showError,
                p, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }
}
