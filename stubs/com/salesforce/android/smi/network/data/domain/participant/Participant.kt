/*
 * Stand-in for the chat SDK's conversation participant
 * (com.salesforce.android.smi.network.data.domain.participant.Participant; the SDK is not served).
 */
package com.salesforce.android.smi.network.data.domain.participant

interface Participant {
    val subject: String
    val isLocal: Boolean
    val roleType: ParticipantRoleType
    val displayName: String?

    /** The participant's app, context and client menu, which the entry list's participants carry (none by default). */
    val app: String? get() = null
    val context: String? get() = null
    val clientMenu: List<Any>? get() = null
}
