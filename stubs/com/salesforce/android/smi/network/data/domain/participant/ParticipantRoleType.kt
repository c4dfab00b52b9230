/*
 * Stand-in for the chat SDK's participant roles
 * (com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType; the SDK is not served).
 */
package com.salesforce.android.smi.network.data.domain.participant

enum class ParticipantRoleType {
    Agent, Chatbot, EndUser;

    companion object {
        /** The role of a stored role name (the participant DAOs store the constant's name). */
        fun enumValueOf(value: String?): ParticipantRoleType = entries.first { it.name == value }
    }
}
