/*
 * Supplies a composable body for the options-menu icon. Unless Compose lets it skip, it passes
 * three things to y1_2.a: the smi_options_menu_icon drawable, the menu-title accessibility string,
 * and a tint built from the theme's options-menu icon colour. The drawable is looked up twice,
 * once as the painter argument and once as input to DatabaseTransactions.resolveTint.
 */
package app.feed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.nfc.commands.BaseResultLoader;

import com.salesforce.android.smi.ui.R;

import app.data.DatabaseTransactions;

import k3.n_2;

import app.res.ResourceStrings;

import x0.y1_2;

import Y0.c_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ChatMenuIconContent implements Function2 {
    public static final ChatMenuIconContent INSTANCE = new ChatMenuIconContent();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // Low two bits equal to 2 mean no argument changed; the body is skipped only when that
        // holds and the composer is also skipping.
        if ((((Number) changed).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        BaseResultLoader.currentTypography(composer).getClass();
        ComposerImpl groupComposer = (ComposerImpl) composer;
        groupComposer.T(329515736);
        c_2 painterResource = n_2.h(R.drawable.smi_options_menu_icon, groupComposer);
        groupComposer.p(false);
        String contentDescription = ResourceStrings.resolveString(R.string.smi_participant_client_menu_title_accessibility, composer);
        // The colour is a packed long read from the current theme colours.
        long iconColor = BaseResultLoader.currentColors(composer).optionsMenu.iconColor;
        BaseResultLoader.currentTypography(composer).getClass();
        groupComposer.T(329515736);
        c_2 tintPainter = n_2.h(R.drawable.smi_options_menu_icon, groupComposer);
        groupComposer.p(false);
        y1_2.a(painterResource, contentDescription, null, DatabaseTransactions.resolveTint(iconColor, tintPainter), composer, 0, 4);
        return Unit.INSTANCE;
    }
}
