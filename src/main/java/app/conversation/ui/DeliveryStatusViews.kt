package app.conversation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.ui.R
import modifiers.thenIf as anyIf

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only Error gets the theme error color. PreconditionFailedError shares the failed icon and
 * message branch below but keeps the secondary body color.
 */
@Composable
internal fun deliveryColor(status: ConversationEntryStatus): Color {
    return when (status) {
        ConversationEntryStatus.Error -> MaterialTheme.colorScheme.error
        else -> StylingOverrides.current.colorPalette.secondaryBody
    }
}

@Composable
internal fun DeliveryIcon(
    iconResource: Pair<String, Painter>,
    entryStatus: ConversationEntryStatus,
) {
    // Only Error is drawn on a filled circle. PreconditionFailedError shows the failed icon
    // without the circle and with the normal tint.
    val isError = entryStatus == ConversationEntryStatus.Error
    val background =
        if (isError) {
            Modifier.background(deliveryColor(entryStatus), CircleShape)
        } else {
            Modifier
        }
    // On the error-colored circle, the icon uses the onAccent color so it stays visible.
    val tint = if (isError) {
        StylingOverrides.current.accentPalette.onAccent
    } else {
        StylingOverrides.current.colorPalette.secondaryBody
    }
    // The icon reads its label from the pair's first value, which is also the visible status text.
    Icon(
        painter = iconResource.second,
        contentDescription = null,
        modifier = background.semantics { contentDescription = iconResource.first },
        tint = resolveIconTint(tint, iconResource.second)
    )
}

@Composable
internal fun DeliveryLabel(
    modifier: Modifier = Modifier,
    text: String,
    status: ConversationEntryStatus,
) {
    Text(
        modifier = modifier,
        color = deliveryColor(status),
        text = text,
        textAlign = TextAlign.Justify,
        style = MaterialTheme.typography.bodySmall.copy(
            fontWeight = if (status == ConversationEntryStatus.Error) {
                // Error labels are heavier than the Bold used for every other status.
                FontWeight.ExtraBold
            } else {
                FontWeight.Bold
            }
        )
    )
}

@Composable
internal fun deliveryStatus(
    status: ConversationEntryStatus,
    timestamp: Long,
    networkError: NetworkError?,
    isExpandable: Boolean
) {
    // Each status maps to a label and an icon. This when has no else branch, so a new
    // ConversationEntryStatus value needs a branch here before it compiles. Sent and Delivered
    // share an icon and differ only by label.
    val contentDescriptors = when (status) {
        ConversationEntryStatus.Sending -> Pair(
            stringResource(R.string.smi_delivery_status_sending),
            painterResource(R.drawable.smi_icon_sending)
        )
        ConversationEntryStatus.Sent -> Pair(
            stringResource(R.string.smi_delivery_status_sent),
            painterResource(R.drawable.smi_icon_sent)
        )
        ConversationEntryStatus.Delivered -> Pair(
            stringResource(R.string.smi_delivery_status_delivered),
            painterResource(R.drawable.smi_icon_sent)
        )
        ConversationEntryStatus.Read -> Pair(
            stringResource(R.string.smi_delivery_status_read),
            painterResource(R.drawable.smi_icon_read)
        )
        ConversationEntryStatus.PreconditionFailedError,
        ConversationEntryStatus.Error -> {
            val localizedMessage = when (networkError) {
                is NetworkError.FileSizeLimitError -> {
                    val fileSizeLimitInText = stringResource(R.string.smi_file_size_megabyte)
                    // The limit number is followed directly by the megabyte unit string, with no
                    // space between them.
                    val fileSizeLimitError = "${networkError.fileSizeLimit}$fileSizeLimitInText"
                    stringResource(R.string.smi_file_size_exceeded, fileSizeLimitError)
                }
                is NetworkError.PreconditionFailedError ->
                    stringResource(R.string.smi_delivery_status_error_unsupportedMediaType)
                is NetworkError.UnsupportedFileTypeError ->
                    stringResource(R.string.smi_file_format_unsupported)
                is NetworkError.ExpectationFailedError ->
                    stringResource(R.string.smi_delivery_status_error_additional_information_required)
                else -> stringResource(R.string.smi_delivery_status_error)
            }
            Pair(
                localizedMessage,
                painterResource(R.drawable.smi_icon_failed)
            )
        }
    }

    // The timestamp is in epoch milliseconds. It uses a 12-hour clock with an AM/PM marker in the
    // default locale and time zone, so 14:05 shows as 02:05 followed by the PM marker.
    val timePlusSeparatorRow = SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(Date(timestamp))
    // The whole row is announced as one description: the status label, then the time.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .anyIf(isExpandable) { clickable(onClick = {}, enabled = false) }
            .semantics { contentDescription = "${contentDescriptors.first} $timePlusSeparatorRow" },
        horizontalArrangement = Arrangement.spacedBy(Spacing.small, Alignment.End),
        verticalAlignment = Alignment.CenterVertically
    ) {
        DeliveryIcon(contentDescriptors, status)
        // An unfilled weight lets a long status label shrink or wrap, while the separator and time
        // keep their full width at the row's end.
        DeliveryLabel(
            modifier = Modifier.weight(1f, fill = false),
            text = contentDescriptors.first,
            status = status
        )
        DeliveryLabel(
            text = stringResource(R.string.smi_misc_separator),
            status = status
        )
        DeliveryLabel(
            text = timePlusSeparatorRow,
            status = status
        )
    }
}
