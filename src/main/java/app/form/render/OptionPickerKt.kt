/*
 * Draws a vertical list of titled option cards, with a validation message under the list. Each
 * card is marked selected when its optionId matches one of the given selections, and a selected
 * card gets a themed border and an optional icon. SelectedOptionPicker turns one nullable
 * selection into the list form that OptionItemList takes, so the same list serves single and
 * multiple selection. No selection state is held here: a click only calls onItemSelected, and the
 * caller must pass the updated selection back in before the highlight moves.
 */
@file:JvmName("OptionPickerKt")

package app.form.render

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import dimens.OptionBorderWidth
import dimens.OptionCornerRadius
import dimens.OptionItemPadding
import dimens.OptionItemSpacing
import theme.smiTheme
import validation.validationErrorMessage

/**
 * A null selection becomes an empty list, so no card is highlighted until the caller passes a
 * chosen item.
 */
@Composable
internal fun SelectedOptionPicker(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    selectedOptionItem: OptionItem.TypedOptionItem.TitleOptionItem?,
    validationError: Input.ValidationError?,
    selectedIcon: Painter?,
    onItemSelected: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
) {
    OptionItemList(
        optionItems = optionItems,
        selectedOptionItems = selectedOptionItem?.let { listOf(it) } ?: emptyList(),
        validationError = validationError,
        selectedIcon = selectedIcon,
        onItemSelected = onItemSelected,
    )
}

@Composable
internal fun OptionItemList(
    optionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    selectedOptionItems: List<OptionItem.TypedOptionItem.TitleOptionItem>,
    validationError: Input.ValidationError?,
    selectedIcon: Painter?,
    onItemSelected: (OptionItem.TypedOptionItem.TitleOptionItem) -> Unit,
) {
    // selectableGroup lets accessibility services treat the cards as one set of choices rather
    // than separate buttons.
    Column(
        modifier = Modifier.selectableGroup(),
        verticalArrangement = Arrangement.spacedBy(OptionItemSpacing),
    ) {
        // The index is ignored, and cards appear in the order of optionItems.
        optionItems.forEachIndexed { _, item ->
            val itemIsSelected = selectedOptionItems.any {
                it.optionId == item.optionId
            }
            Row(modifier = Modifier.fillMaxWidth()) {

                val borderColor =
                    if (itemIsSelected) {
                        smiTheme().colors.optionSelectedBorder
                    } else {
                        smiTheme().colors.optionBorder
                    }

                // The whole card is the click target. The selected semantics flag reports the same
                // state that the border and icon show.
                OutlinedCard(
                    onClick = { onItemSelected(item) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(OptionItemPadding)
                        .semantics { selected = itemIsSelected },
                    shape = RoundedCornerShape(OptionCornerRadius),
                    colors = CardDefaults.outlinedCardColors(containerColor = smiTheme().colors.optionBackground),
                    border = BorderStroke(OptionBorderWidth, borderColor),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = item.titleItem.title, modifier = Modifier.weight(1f))
                        // The icon appears only when the item is selected and a painter was
                        // supplied. Its description is null because selection is already announced
                        // through semantics.
                        if (itemIsSelected && selectedIcon != null) {
                            Icon(painter = selectedIcon, contentDescription = null)
                        }
                    }
                }
            }
        }

        // The message is placed after the cards, so it shows below the list. Nothing is drawn when
        // there is no error or when validationErrorMessage yields null.
        val errorText = validationError?.let { validationErrorMessage(it, LocalContext.current) }
        if (errorText != null) {
            Text(
                text = errorText,
                color = smiTheme().colors.formError,
            )
        }
    }
}
