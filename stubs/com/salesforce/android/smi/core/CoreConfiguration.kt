/*
 * Stand-in for the chat SDK's core configuration (com.salesforce.android.smi.core.CoreConfiguration;
 * the SDK is not served): the values the plugin passes and UiConfiguration reads.
 */
package com.salesforce.android.smi.core

import java.net.URL

class CoreConfiguration(
    val serviceAPI: URL,
    val organizationId: String,
    val developerName: String,
    val isUserVerificationRequired: Boolean,
    val remoteLocaleMap: Map<String, String>
)
