/*
 * Stand-in for the chat SDK's form of a deployment's remote configuration (com.salesforce.android.smi.network.internal.dto.response.remoteconfig;
 * the SDK is not served): the pre-chat fields that the user fills in, and the hidden ones that the app fills.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

class PreChatForm(val formFields: List<PreChatField>, val hiddenFormFields: List<PreChatField>)
