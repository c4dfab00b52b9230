/*
 * Shows one participant-change event as a row holding the participant's avatar and a short joined
 * or left message, both built from the same participant id.
 */
package app.chat.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import avatar.ParticipantAvatar
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import com.salesforce.android.smi.ui.R
import dimens.AvatarSize
import dimens.RowSpacing
import theme.chatColors

@Composable
internal fun ParticipantChangedContent(
    participantId: String,
    roleType: ParticipantRoleType,
    participantChangedOperation: ParticipantChangedOperation,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(RowSpacing),
    ) {
        ParticipantAvatar(
            id = participantId,
            roleType = roleType,
            size = AvatarSize,
        )

        // Only Add yields the joined text; any other operation falls back to the left text. The id
        // is inserted into the string resource as its format argument.
        val text = when (participantChangedOperation) {
            ParticipantChangedOperation.Add -> stringResource(
                R.string.smi_participant_changed_joined,
                participantId
            )

            else -> stringResource(
                R.string.smi_participant_changed_left,
                participantId
            )
        }

        // The secondary text colour is copied with alpha set to 1.0, so any transparency in the
        // theme colour is dropped.
        Text(
            text = text,
            style = MaterialTheme.typography.bodySmall,
            color = chatColors.neutral.secondaryText.copy(alpha = 1.0f)
        )
    }
}
