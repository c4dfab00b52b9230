/*
 * Draws a fixed avatar icon as a composable body, taking the composer as its first argument and
 * the changed bits as its second. Unless the call may skip, it fetches the avatar painter,
 * resolves a tint from the avatar colors, looks up the accessibility string and hands all of it to
 * Icons.icon. The modifier it passes is built from size and the avatar background color and shape.
 */
package app.chat.ui;

import app.avatar.AvatarIcon;
import app.avatar.AvatarShape;
import app.core.Composer;
import app.core.ComposerImpl;
import app.data.DatabaseTransactions;
import app.functions.Function2;
import app.graphics.IconImage;
import app.lang.Unit;
import app.material.Icons;
import app.modifier.EmptyModifier;
import app.nfc.commands.BaseResultLoader;
import app.res.ResourceStrings;
import app.shapes.BackgroundShape;

import com.salesforce.android.smi.ui.R;

public final class AvatarLambda implements Function2 {
    public final float size;

    public AvatarLambda(float size) {
        this.size = size;
    }

    @Override
    public Object invoke(Object obj1, Object obj2) {
        Composer composer = (Composer) obj1;
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2) {
            // This is reached only when the low two bits are 2, as with 6 & 3 = 2; a value such as
            // 3 draws without asking the composer.
            ComposerImpl impl = (ComposerImpl) obj1;
            if (impl.isSkipping()) {
                impl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // The typography value is discarded; getClass() only throws NullPointerException if it is
        // null.
        BaseResultLoader.currentTypography(composer).getClass();
        IconImage avatarIcon = AvatarIcon.painter(composer);
        long iconTint = BaseResultLoader.currentColors(composer).avatarColors.iconTint;
        BaseResultLoader.currentTypography(composer).getClass();
        long resolvedTint = DatabaseTransactions.resolveTint(iconTint, AvatarIcon.painter(composer));
        String description = ResourceStrings.getString(R.string.smi_message_search_user_avatar_accessibility, composer);
        Icons.icon(avatarIcon, description,
                androidx.compose.foundation.layout.a_2.i(
                        androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.b_2.l(EmptyModifier.INSTANCE, size),
                                BaseResultLoader.currentColors(composer).avatarColors.backgroundColor,
                                BackgroundShape.INSTANCE),
                        AvatarShape.DEFAULT),
                resolvedTint, composer, 0, 0);
        return Unit.INSTANCE;
    }
}
