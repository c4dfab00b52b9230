package avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import theme.accentColor

/** A participant's avatar: a plain circle in the colour of the participant's role (no picture is had). */
@Composable
fun ParticipantAvatar(id: String, roleType: ParticipantRoleType, size: Dp) {
    val color = when (roleType) {
        ParticipantRoleType.Agent -> accentColor
        ParticipantRoleType.Chatbot -> Color(0xFF7526E3)
        ParticipantRoleType.EndUser -> Color(0xFF2E844A)
    }
    Box(Modifier.size(size).background(color, CircleShape))
}
