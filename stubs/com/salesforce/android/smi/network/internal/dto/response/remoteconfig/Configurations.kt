/*
 * Stand-ins for the chat SDK's remote-configuration options (AttachmentConfiguration,
 * TranscriptConfiguration, ConversationOptionsConfiguration, AgentConfiguration in
 * com.salesforce.android.smi.network.internal.dto.response.remoteconfig; the SDK is not served):
 * the values UiConfiguration is built with and compares.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

data class AttachmentConfiguration(val endUserToAgent: Boolean)

data class TranscriptConfiguration(val allowTranscriptDownload: Boolean)

data class ConversationOptionsConfiguration(val allowConversationOptions: Boolean)

data class AgentConfiguration(val showAgentAvatar: Boolean = false)
