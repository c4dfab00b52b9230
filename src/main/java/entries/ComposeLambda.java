package entries;

import app.chat.ui.ViewComponentsHost;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.RecomposeScopeImplKt;

/* waits for the waiting kinds below:
import actions.EntryActions;
*/
import app.chat.ui2.ChoiceComposablesKt;
/* waits for the waiting kinds below:
import app.chat.ui2.EntryContent;
import app.chat.ui2.RoutingFailureContent;
import app.conversation.SmiStringResource;
*/
import app.conversation.ui.CitationLinks;
import app.conversation.ui.DeliveryStatusViewsKt;
/* waits for the waiting kinds below:
import app.core.ChangedFlags;
import app.form.render.DatePickerComponent;
*/
import app.form.render.OptionPickerComponent;
import app.form.render.SelectInputComponent;
import kotlin.Pair;
/* waits for the waiting kinds below:
import callbacks.DualActionContent;
import chat.entry.render.ConversationEntryContentKt;
*/
import chat.entry.render.ConversationEntryViews;
/* waits for the waiting kinds below:
import chat.entry.render.SyntheticEntryRendererKt;
import config.SecurityConfig;
import containers.ContentContainer;
import conversation.ui.EntryMessageItem;
*/
import conversation.ui.EntryStatusItem;
/* waits for the waiting kinds below:
import conversation.ui.EntryView;
import conversation.ui.NavigationModel;
import androidx.datastore.preferences.protobuf.n0_2;
*/
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations.CitationContent;
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input;
/* waits for the waiting kinds below:
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType;
import com.salesforce.android.smi.ui.internal.navigation.d_2;
import com.salesforce.android.smi.ui.internal.navigation.o_2;
import dao.EntryTransactionDao;
import entryrows.EntryRows;
*/
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
/* waits for the waiting kinds below:
import functions.Invocable;
import functions.ThreeArgFunction;
*/
import java.util.ArrayList;
/* waits for the waiting kinds below:
import layout.LayoutSpec;
import viewrender.EntryViewRenderer;
*/

/**
 * One Function2 that dispatches on kind to one of twenty composable calls. Each call gets first,
 * second, the composer and adjusted flags.
 */
public final class ComposeLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * The parameter order differs from the field order. composerArg0 goes to first, entry goes to
     * second, and composerArg1 goes to flags.
     */
    public ComposeLambda(Object composerArg0, int composerArg1, int kind, Object entry) {
        this.kind = kind;
        this.first = composerArg0;
        this.second = entry;
        this.flags = composerArg1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // In branches that call n.intValue(), a null second argument throws NullPointerException.
        // Branches without that call accept null.
        Integer n = (Integer) obj2;
        // first and second must match the types cast in the chosen branch, or a ClassCastException
        // is thrown. Only kinds 0 to 18 have their own branch.
        switch (this.kind) {
            /* waits for config.SecurityConfig and androidx.datastore.preferences.protobuf.n0_2 (R8 names that no file holds):
            case 0: {
                // The unboxed value is discarded; the call only forces unboxing.
                n.intValue();
                // The low bit is always set before the update. For example, flags 6 becomes 7, and
                // flags 7 stays 7.
                int i = ChangedFlags.update(this.flags | 1);
                SecurityConfig.show((ComposeLocals) this.first, (Invocable) this.second, composer, i);
                return Unit.INSTANCE;
            }
            // This branch never unboxes n, so it runs even when the second argument is null.
            case 1: {
                int i = ChangedFlags.update(this.flags | 1);
                n0_2.d((String) this.first, (EntryTransactionDao) this.second, composer, i);
                return Unit.INSTANCE;
            }
            */
            case 2: {
                int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // The content lambda is passed through as given, with TextFragmentHost as the
                // host.
                ComposableLambda content = (ComposableLambda) this.second;
                ViewComponentsHost.showViewComponents((TextFragmentHost) this.first, content, composer, i);
                return Unit.INSTANCE;
            }
            /* waits for the composables that these restart and their argument types, held by no file or left out: the navigation model's o_2 (NavigationModel, d_2), containers.ContentContainer (layout.LayoutSpec), chat.entry.render's entry views (ConversationEntryContentKt, SyntheticEntryRendererKt; functions.ThreeArgFunction), app.chat.ui2.EntryContent, entryrows.EntryRows (EntryModel, actions.EntryActions), callbacks.DualActionContent, viewrender.EntryViewRenderer:
            case 3: {
                int i = ChangedFlags.update(this.flags | 1);
                o_2.a((NavigationModel) this.first, (d_2) this.second, composer, i);
                return Unit.INSTANCE;
            }
            case 4: {
                int i = ChangedFlags.update(this.flags | 1);
                KeyedLambda content = (KeyedLambda) this.second;
                ContentContainer.Container((LayoutSpec) this.first, content, composer, i);
                return Unit.INSTANCE;
            }
            case 5: {
                int i = ChangedFlags.update(this.flags | 1);
                ConversationEntryContentKt.EntryPayloadContent((EntryMessageItem) this.first, (ThreeArgFunction) this.second, composer, i);
                return Unit.INSTANCE;
            }
            */
            case 6: {
                n.intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ConversationEntryViews.QuickReplies((EntryStatusItem) this.first, (Function1) this.second, composer, i);
                return Unit.INSTANCE;
            }
            /* waits for the composables that these restart and their argument types, held by no file or left out: the navigation model's o_2 (NavigationModel, d_2), containers.ContentContainer (layout.LayoutSpec), chat.entry.render's entry views (ConversationEntryContentKt, SyntheticEntryRendererKt; functions.ThreeArgFunction), app.chat.ui2.EntryContent, entryrows.EntryRows (EntryModel, actions.EntryActions), callbacks.DualActionContent, viewrender.EntryViewRenderer:
            case 7: {
                n.intValue();
                int i = ChangedFlags.update(this.flags | 1);
                SyntheticEntryRendererKt.RenderEntryWithNavigation((ConversationItem) this.first, (Function1) this.second, composer, i);
                return Unit.INSTANCE;
            }
            */
            case 8: {
                n.intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                CitationLinks.INSTANCE.citationList((CitationContent) this.first, (Function1) this.second, composer, i);
                return Unit.INSTANCE;
            }
            case 9: {
                n.intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                DeliveryStatusViewsKt.DeliveryIcon((Pair) this.first, (ConversationEntryStatus) this.second, composer, i);
                return Unit.INSTANCE;
            }
            /* waits for the composables that these restart and their argument types, held by no file or left out: the navigation model's o_2 (NavigationModel, d_2), containers.ContentContainer (layout.LayoutSpec), chat.entry.render's entry views (ConversationEntryContentKt, SyntheticEntryRendererKt; functions.ThreeArgFunction), app.chat.ui2.EntryContent, entryrows.EntryRows (EntryModel, actions.EntryActions), callbacks.DualActionContent, viewrender.EntryViewRenderer:
            case 10: {
                int i = ChangedFlags.update(this.flags | 1);
                EntryStatusItem item = (EntryStatusItem) this.second;
                EntryContent.entryContent((String) this.first, item, composer, i);
                return Unit.INSTANCE;
            }
            case 11: {
                n.intValue();
                int i = ChangedFlags.update(this.flags | 1);
                EntryRows.EntryRow((EntryModel) this.first, (EntryActions) this.second, composer, i);
                return Unit.INSTANCE;
            }
            */
            case 12: {
                int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ChoiceComposablesKt.CarouselRow((ArrayList) this.first, (Function1) this.second, composer, i);
                return Unit.INSTANCE;
            }
            case 13: {
                n.intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ChoiceComposablesKt.TextActionButton((String) this.first, (Function0) this.second, composer, i);
                return Unit.INSTANCE;
            }
            /* waits for the routing failure's content as kind 14 passes it (the build's RoutingFailureContent takes a RoutingFailureData, where this passes an app.conversation.SmiStringResource) and the date input's app.form.render.DatePickerComponent, held by no file:
            case 14: {
                n.intValue();
                int i = ChangedFlags.update(this.flags | 1);
                RoutingFailureContent.RoutingFailureContent((SmiStringResource) this.first, (RoutingFailureType) this.second, composer, i);
                return Unit.INSTANCE;
            }
            case 15: {
                n.intValue();
                int i = ChangedFlags.update(this.flags | 1);
                DatePickerComponent.renderDatePicker((Input.DatePickerInput) this.first, (Input.ValidationError) this.second, composer, i);
                return Unit.INSTANCE;
            }
            */
            case 16: {
                n.intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                OptionPickerComponent.renderOptionPicker((Input.OptionPickerInput) this.first, (Input.ValidationError) this.second, composer, i);
                return Unit.INSTANCE;
            }
            case 17: {
                n.intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                SelectInputComponent.renderSelectInput((Input.SelectInput) this.first, (Input.ValidationError) this.second, composer, i);
                return Unit.INSTANCE;
            }
            /* waits for the composables that these restart and their argument types, held by no file or left out: the navigation model's o_2 (NavigationModel, d_2), containers.ContentContainer (layout.LayoutSpec), chat.entry.render's entry views (ConversationEntryContentKt, SyntheticEntryRendererKt; functions.ThreeArgFunction), app.chat.ui2.EntryContent, entryrows.EntryRows (EntryModel, actions.EntryActions), callbacks.DualActionContent, viewrender.EntryViewRenderer:
            case 18: {
                n.intValue();
                int i = ChangedFlags.update(this.flags | 1);
                DualActionContent.Content((Function1) this.first, (Function1) this.second, composer, i);
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 18, including negative values, ends up here and renders an
            // EntryView.
            default: {
                n.intValue();
                int i = ChangedFlags.update(this.flags | 1);
                EntryViewRenderer.Render((EntryView) this.first, (Function1) this.second, composer, i);
                return Unit.INSTANCE;
            }
            */
        }
        return Unit.INSTANCE;
    }
}
