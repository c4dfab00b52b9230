/*
 * Stand-in for the chat SDK's progress indicator
 * (com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators.ProgressIndicator;
 * the SDK is not served): the content of a ProgressIndicator payload; no file of the tree reads a member of it.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.progressIndicators

class ProgressIndicator
