/*
 * Lays out selectable options and a themed action button. Option items show while no message is
 * present and fade out once one arrives. Title options wrap across lines with small fixed gaps.
 * The button takes its colors, corner radius, border and padding from theme tokens.
 */
package app.chat.ui2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import theme.smiTheme

/**
 * Shows the choices only while message is null. They appear with no transition and fade out once a
 * message is set, so the same call can stay in place across both states.
 */
@Composable
fun OptionItemsSection(
    optionItems: List<OptionItem>,
    message: Message?,
    onSelection: (OptionItem) -> Unit
) {
    // Only display the option items while there is no message
    AnimatedVisibility(
        visible = (message == null),
        enter = EnterTransition.None,
        exit = fadeOut()
    ) {
        AnimatedChoicesContent(
            optionItems = optionItems,
            onSelection = onSelection
        )
    }
}

/**
 * Title options wrap onto a new line when they run out of width. XXSmall gaps separate items and
 * lines, starting from the start edge and the top.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CarouselRow(
    list: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    onSelection: (OptionItem) -> Unit
) {
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(vertical = SMISpacing.XXSmall),
        horizontalArrangement = Arrangement.spacedBy(SMISpacing.XXSmall, Alignment.Start),
        verticalArrangement = Arrangement.spacedBy(SMISpacing.XXSmall, Alignment.Top)
    ) {
        FlowRowOptionsContent(
            titleOptions = list,
            onSelection = onSelection
        )
    }
}

/**
 * The disabled colors keep the same background as the enabled ones and change only the text color,
 * so a disabled button differs only in its text. The border is drawn in both states.
 */
@Composable
fun TextActionButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(SMICornerRadius.Default),
        colors = ButtonDefaults.buttonColors(
            containerColor = smiTheme().colors.buttonBackground,
            contentColor = smiTheme().palette.buttonText,
            disabledContainerColor = smiTheme().colors.buttonBackground,
            disabledContentColor = smiTheme().palette.disabledButtonText
        ),
        border = BorderStroke(SMIBorder.Width, smiTheme().colors.buttonBorder),
        contentPadding = PaddingValues(SMISpacing.Small)
    ) {
        Text(text = text)
    }
}
