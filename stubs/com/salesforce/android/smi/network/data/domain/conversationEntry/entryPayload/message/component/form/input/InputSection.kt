/*
 * Stand-in for the chat SDK's form sections
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection;
 * the SDK is not served): a page of a form message holding one input.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input

sealed class InputSection {
    class SingleInputSection(val id: Int, val input: Input, val submitForm: Boolean?) : InputSection()

    /** A section's kind, as the chat's database stores it. */
    enum class SectionType { SingleInputSection }
}
