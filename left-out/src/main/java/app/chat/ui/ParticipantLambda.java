/*
 * Replays AvatarComposables.participantAvatar with every value captured at construction: text,
 * role, enabled state, scale, styling, both colors and defaults. The second argument is cast to
 * Integer and not used; the stored flags go through ChangedFlags.update with bit 0 set.
 */
package app.chat.ui;

import app.core.ChangedFlags;
import app.core.Composer;
import app.functions.Function2;
import app.lang.Unit;
import app.text.TextStyling;

import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType;

public final class ParticipantLambda implements Function2 {
    public final String text;
    public final ParticipantRoleType role;
    public final boolean enabled;
    public final float scale;
    public final TextStyling modifier;
    public final long color;
    public final long contentColor;
    public final int flags;
    /**
     * Passed last to participantAvatar without change, after the updated flags.
     */
    public final int defaults;

    public ParticipantLambda(String text, ParticipantRoleType role, boolean enabled, float scale, TextStyling modifier, long color, long contentColor, int flags, int defaults) {
        this.text = text;
        this.role = role;
        this.enabled = enabled;
        this.scale = scale;
        this.modifier = modifier;
        this.color = color;
        this.contentColor = contentColor;
        this.flags = flags;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object obj, Object integer) {
        Composer composer = (Composer) obj;
        ((Integer) integer).intValue();
        int changed = ChangedFlags.update(flags | 1);
        // contentColor fills the slot after color, matching the order used by the other avatar
        // calls.
        long tint = contentColor;
        AvatarComposables.participantAvatar(
                text,
                role,
                enabled,
                scale,
                modifier,
                color,
                tint,
                composer,
                changed,
                defaults
        );
        return Unit.INSTANCE;
    }
}
