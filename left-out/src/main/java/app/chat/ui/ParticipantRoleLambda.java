/*
 * Draws the avatar matching a participant role, but only while show is true; with show false it
 * emits nothing and returns Unit. Agent and any unlisted role use agentAvatar, which needs the
 * name and styling, while Chatbot and EndUser use calls taking only size and the two colors. Each
 * branch opens a replace group with its own key, draws, and closes the group before the switch
 * ends.
 */
package app.chat.ui;

import app.core.Composer;
import app.core.ComposerImpl;
import app.functions.Function2;
import app.lang.Unit;
import app.text.TextStyling;

import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType;

public final class ParticipantRoleLambda implements Function2 {
    public final boolean show;
    public final ParticipantRoleType role;
    public final String name;
    public final float size;
    public final TextStyling modifier;
    public final long color;
    public final long contentColor;

    public ParticipantRoleLambda(boolean show, ParticipantRoleType role, String name, float size, TextStyling modifier, long color, long contentColor) {
        this.show = show;
        this.role = role;
        this.name = name;
        this.size = size;
        this.modifier = modifier;
        this.color = color;
        this.contentColor = contentColor;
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
        if (show) {
            // A null role throws NullPointerException at this switch, as any Java switch on a null
            // enum does.
            switch (role) {
                case Agent: {
                    ComposerImpl groupComposer = (ComposerImpl) composer;
                    groupComposer.startReplaceGroup(157727698);
                    long tint = contentColor;
                    // Children receive changed flags of 0 rather than a forwarded value.
                    AvatarComposables.agentAvatar(name, size, modifier, color, tint, groupComposer, 0);
                    // endGroup must follow in every branch so that starts and ends pair up;
                    // returning between them would leave the group open.
                    groupComposer.endGroup(false);

                    break;
                }
                case Chatbot: {
                    ComposerImpl groupComposer = (ComposerImpl) composer;
                    groupComposer.startReplaceGroup(157731395);
                    long tint = contentColor;
                    AvatarComposables.chatbotAvatar(size, color, tint, groupComposer, 0);
                    groupComposer.endGroup(false);

                    break;
                }
                case EndUser: {
                    ComposerImpl groupComposer = (ComposerImpl) composer;
                    groupComposer.startReplaceGroup(157734627);
                    long tint = contentColor;
                    AvatarComposables.endUserAvatar(size, color, tint, groupComposer, 0);
                    groupComposer.endGroup(false);

                    break;
                }
                // Roles outside the three named ones fall back to the agent avatar under a fourth
                // key.
                default: {
                    ComposerImpl groupComposer = (ComposerImpl) composer;
                    groupComposer.startReplaceGroup(157737138);
                    long tint = contentColor;
                    AvatarComposables.agentAvatar(name, size, modifier, color, tint, groupComposer, 0);
                    groupComposer.endGroup(false);
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
