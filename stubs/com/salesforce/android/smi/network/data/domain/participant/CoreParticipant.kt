/*
 * Stand-in for the chat SDK's participant class
 * (com.salesforce.android.smi.network.data.domain.participant.CoreParticipant; the SDK is not served), in
 * the order of its callers' arguments; the local subject is this app's user.
 */
package com.salesforce.android.smi.network.data.domain.participant

data class CoreParticipant(
    override val subject: String,
    override val isLocal: Boolean,
    override val app: String? = null,
    override val roleType: ParticipantRoleType,
    override val context: String? = null,
    override val displayName: String? = null,
    override val clientMenu: List<Any>? = null
) : Participant {
    companion object {
        /** The subject of this app's user, in the entries that it makes. */
        val localSubject: String = "local"
    }
}
