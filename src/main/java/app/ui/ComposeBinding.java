package app.ui;

import android.net.Uri;

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;

import app.conversation.ui.CitationComposables;
import app.conversation.ui.CitationLinks;
import app.conversation.ui.DeliveryStatusViewsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import chat.preview.ImagePreviewScreenKt;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.Modifier;

/* waits for app.layout.SizeFactory.sizedText and app.text.ComposeValue, which no file holds (mode 0):
import app.layout.SizeFactory;

import app.text.ComposeValue;
*/
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import java.util.List;

/**
 * Five composables share this class. The untyped fields are cast per mode, so each constructor
 * must store the types its mode casts back to.
 */
public final class ComposeBinding implements Function2 {
    public final int mode;
    public final Object callback;
    public final int index;
    public final int itemId;
    public final Object previewTitle;
    public final Object source;

    /**
     * Mode 0 is sizedText. index carries the changed flags, and itemId is passed as the last
     * argument.
     */
/* waits for app.text.ComposeValue (sizedText's argument), which no file holds:
    public ComposeBinding(String str, ComposeStyle composeStyle, ComposeValue composeValue, int i, int i2) {
        this.mode = 0;
        this.previewTitle = str;
        this.source = composeStyle;
        this.callback = composeValue;
        this.index = i;
        this.itemId = i2;
    }
*/

    /**
     * This constructor serves modes 3 and 4. Any mode other than 0 to 3 ends in DeliveryLabel,
     * which needs callback to be a ConversationEntryStatus.
     */
    public ComposeBinding(Modifier composeStyle, String str, Object obj, int i, int i2, int i3) {
        this.mode = i3;
        this.source = composeStyle;
        this.previewTitle = str;
        this.callback = obj;
        this.index = i;
        this.itemId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        // mode selects which composable is re-invoked with the stored arguments
        switch (this.mode) {
            /* waits for app.layout.SizeFactory.sizedText, which no file holds:
            case 0:
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Modes 0, 3 and the default take the flags from index. Modes 1 and 2 take them
                // from itemId. In every case bit 0 is set first.
                int l = ComposeRuntime.updateChangedFlags(this.index | 1);
                SizeFactory.sizedText((String) this.previewTitle, (ComposeStyle) this.source, (ComposeValue) this.callback, composer, l, this.itemId);
                return Unit.INSTANCE;
            */
            case 1:
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int l2 = RecomposeScopeImplKt.updateChangedFlags(this.itemId | 1);
                // previewTitle must hold a List and source an Invocable here, as the mode 1
                // constructor stores them.
                ImagePreviewScreenKt.imagePreviewContent(this.index, (List) this.previewTitle, (Function0) this.source, (Function1) this.callback, composer, l2);
                return Unit.INSTANCE;
            case 2:
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int l3 = RecomposeScopeImplKt.updateChangedFlags(this.itemId | 1);
                // In mode 2, source holds the Uri and previewTitle the String label.
                CitationLinks.INSTANCE.citationButton(this.index, (Uri) this.source, (String) this.previewTitle, (Function1) this.callback, composer, l3);
                return Unit.INSTANCE;
            case 3:
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int l4 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                Modifier composeStyle = (Modifier) this.source;
                String str = (String) this.previewTitle;
                ComposableLambda composableLambda = (ComposableLambda) this.callback;
                int i = this.itemId;
                CitationComposables.INSTANCE.clickableSection(composeStyle, str, (Function3) composableLambda, composer, l4, i);
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int l5 = RecomposeScopeImplKt.updateChangedFlags(this.index | 1);
                DeliveryStatusViewsKt.DeliveryLabel((Modifier) this.source, (String) this.previewTitle, (ConversationEntryStatus) this.callback, composer, l5, this.itemId);
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode 1 is the image preview. index is the value passed first, and itemId holds the changed
     * flags.
     */
    public ComposeBinding(int i, List list, Function0 invocable, Function1 entryPredicate, int i2) {
        this.mode = 1;
        this.index = i;
        this.previewTitle = list;
        this.source = invocable;
        this.callback = entryPredicate;
        this.itemId = i2;
    }

    /**
     * Mode 2 is a citation button. itemId holds the changed flags.
     */
    public ComposeBinding(int i, Uri uri, String str, Function1 entryPredicate, int i2) {
        this.mode = 2;
        this.index = i;
        this.source = uri;
        this.previewTitle = str;
        this.callback = entryPredicate;
        this.itemId = i2;
    }
}
