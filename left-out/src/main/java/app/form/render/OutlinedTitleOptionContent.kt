/*
 * Builds the content lambda for one outlined option button. A start-aligned title sits on the
 * left, and a weighted spacer pushes a right-aligned column to the far edge. That column shows the
 * selection icon only when the option is selected. The lambda has a RowScope receiver because
 * Modifier.weight needs one, so the caller must invoke it inside a Row. Colors come from appTheme
 * at composition time, so a theme change is picked up on the next recomposition.
 */
package app.form.render

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.dimens.optionContentPadding
import app.dimens.selectionIconSize
import app.theme.appTheme
import app.theme.resolveIconTint
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.R

/**
 * Content for an outlined button item with a title and selection indicator.
 */
internal fun outlinedTitleOptionContent(
    titleItem: OptionItem.TypedOptionItem.TitleOptionItem,
    selected: Boolean,
    icon: ImageVector,
): @Composable RowScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(optionContentPadding),
    ) {
        // The label comes from the nested titleItem.title and is drawn with the theme's
        // optionTitle color.
        Text(
            text = titleItem.titleItem.title,
            color = appTheme().colors.optionTitle,
            textAlign = TextAlign.Start,
        )
    }
    Spacer(modifier = Modifier.weight(1f))
    Column(
        modifier = Modifier.fillMaxHeight().fillMaxWidth(),
        horizontalAlignment = Alignment.End,
    ) {
        // When nothing is selected this column still fills the remaining height and width but
        // stays empty, so the title does not shift when selection toggles.
        if (selected) {
            // The accessibility label is read from resources on each composition while the option
            // is selected.
            val selectedContentDescription = stringResource(R.string.smi_carousel_selected_icon_accessibility)
            // The icon is drawn as a square of selectionIconSize, with its tint resolved from the
            // theme's selectedIcon color and the icon itself.
            Icon(
                imageVector = icon,
                contentDescription = selectedContentDescription,
                modifier = Modifier.width(selectionIconSize).height(selectionIconSize),
                tint = resolveIconTint(appTheme().colors.selectedIcon, icon),
            )
        }
    }
}
