/*
 * Draws the back-button icon held in provider, labelled with the pre-chat back string and tinted
 * from the base icon color resolved against that icon. Skipping follows the same rule as the other
 * icon bodies: the low two bits equal 2 and the composer is skipping.
 */
package app.chat.ui;

import app.core.Composer;
import app.core.ComposerImpl;
import app.data.DatabaseTransactions;
import app.functions.Function2;
import app.graphics.IconImage;
import app.lang.Unit;
import app.material.Icons;
import app.nfc.commands.BaseResultLoader;
import app.res.ResourceStrings;

import com.salesforce.android.smi.ui.R;

public final class BackButtonLambda implements Function2 {
    public final IconImage provider;

    public BackButtonLambda(IconImage provider) {
        this.provider = provider;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl impl = (ComposerImpl) composer;
            if (impl.isSkipping()) {
                impl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        String description = ResourceStrings.getString(R.string.smi_pre_chat_back_button, composer);
        IconImage icon = provider;
        long iconColor = BaseResultLoader.currentColors(composer).baseColors.iconColor;
        // No modifier is given here, unlike the avatar icon; null takes that slot and 4 is passed
        // as the last flag.
        Icons.icon(icon, description, null, DatabaseTransactions.resolveTint(iconColor, icon), composer, 0, 4);
        return Unit.INSTANCE;
    }
}
