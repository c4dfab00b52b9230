/*
 * Builds a conversation screen in three nested layers chosen by mode; each layer is a composable
 * lambda taking a Composer and changed flags. The outermost layer, for any mode other than 0 or 1,
 * reads the platform context and URI handler and remembers a custom-tab opener. It then provides
 * an InternalUriHandler as LocalUriHandler around a mode 1 instance. Mode 1 wraps a mode 0
 * instance and hands it to ViewComponentsHost with the view model's view components, and mode 0
 * draws ChatFeedNavigation.ChatFeedScreen for the same view model. All layers share that one view
 * model, and each can skip its body when the composer allows it.
 */
package conversation.ui;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

import app.chat.ui.ViewComponentsHost;
import app.conversation.ConversationRepository2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

import androidx.compose.ui.platform.UriHandler;

import com.salesforce.android.smi.ui.internal.navigation.ChatFeedNavigation;
import com.salesforce.android.smi.ui.internal.navigation.InternalUriHandler;

import entries.UrlDisplayMode;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ConversationScreen implements Function2 {
    public final int mode;
    public final ConversationViewModel viewModel;

    public ConversationScreen(ConversationViewModel conversationViewModel, int i) {
        this.mode = i;
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = ((Number) obj2).intValue();
        ConversationViewModel conversationViewModel = this.viewModel;
        switch (this.mode) {
            case 0:
                // Low bits equal to 2 (for example flags 2 or 6) allow a skip if the composer is
                // skipping; flags 0, 1 or 3 always run the body.
                if ((i & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ChatFeedNavigation.ChatFeedScreen(this.viewModel, null, composer, 0);
                return Unit.INSTANCE;
            case 1:
                if ((i & 3) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // Wrapped in a remembered composable lambda so the feed can be passed as content
                // to the host.
                ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(1581678529, true, new ConversationScreen(conversationViewModel, 0), composer, 54);
                ViewComponentsHost.showViewComponents(conversationViewModel.viewComponents, content, composer, 48);
                return Unit.INSTANCE;
            default:
                if ((i & 3) == 2) {
                    ComposerImpl composerImpl3 = (ComposerImpl) composer;
                    if (composerImpl3.getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ProvidableCompositionLocal localContext = AndroidCompositionLocals_androidKt.getLocalContext();
                ComposerImpl impl3 = (ComposerImpl) composer;
                Context context = (Context) impl3.consume(localContext);
                ProvidableCompositionLocal localUriHandler = CompositionLocalsKt.getLocalUriHandler();
                UriHandler uriHandler = (UriHandler) impl3.consume(localUriHandler);
                UrlDisplayMode urlDisplayMode = conversationViewModel.configuration.getUrlDisplayMode();
                // This group must be closed by the endReplaceGroup call below. The remembered opener
                // lives in its slot, so both calls have to stay paired.
                impl3.startReplaceGroup(1650005653);
                // changed is called before rememberedValue on every pass, since it records the
                // current context in this group and reports whether it differs from the last one.
                boolean invalid = impl3.changed(context);
                Object next = impl3.rememberedValue();
                // remember the custom-tab opener, recreated only when the context changes
                if (invalid || next == Composer.Companion.getEmpty()) {
                    // Refers to ConversationRepository2.openCustomTab, whose signature string
                    // shows it takes a Context and a URL; the current context is passed in with
                    // it.
                    CustomTabFunction reference = new CustomTabFunction(1, context, ConversationRepository2.class, "openCustomTab", "openCustomTab(Landroid/content/Context;Ljava/net/URL;)Lkotlin/Unit;", 9, 0);
                    impl3.updateRememberedValue(reference);
                    next = reference;
                }
                Function1 kFunction = (Function1) next;
                impl3.endReplaceGroup();
                // The URI handler read above becomes the fallback inside InternalUriHandler, and
                // everything in the mode 1 content that reads LocalUriHandler gets the new handler
                // instead.
                CompositionLocalKt.CompositionLocalProvider(localUriHandler.provides(new InternalUriHandler(urlDisplayMode, uriHandler, kFunction)), (Function2) ComposableLambdaKt.rememberComposableLambda(1973525229, true, new ConversationScreen(conversationViewModel, 1), impl3, 54), impl3, 56);
                return Unit.INSTANCE;
        }
    }
}
