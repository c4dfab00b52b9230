/*
 * Stand-in for the chat SDK's deployment configuration
 * (com.salesforce.android.smi.network.internal.dto.response.remoteconfig.RemoteConfiguration; the SDK is
 * not served), as the server's configuration answers it.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

class RemoteConfiguration
