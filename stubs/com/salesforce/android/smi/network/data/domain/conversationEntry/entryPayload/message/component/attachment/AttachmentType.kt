/*
 * Stand-in for the chat SDK's attachment types
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType;
 * the SDK is not served): the kinds of file asset that a stored attachment's MIME type gives.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

enum class AttachmentType { Image, Pdf, Unknown }
