package app.dorveno.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R

/** A pre-chat field's label: its display label, marked where the field is required. */
@Composable
fun dorveNoFieldLabel(field: PreChatField): String =
    if (field.required) stringResource(R.string.smi_pre_chat_required_label, field.labels.display) else field.labels.display

/** What a screen reader says for a pre-chat field: its label. */
@Composable
fun dorveNoFieldContentDescription(field: PreChatField): String = dorveNoFieldLabel(field)
