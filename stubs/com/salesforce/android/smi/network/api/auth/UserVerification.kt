/*
 * Stand-ins for the chat SDK's user verification interface and token
 * (com.salesforce.android.smi.network.api.auth.UserVerificationProvider, UserVerificationToken; the
 * SDK is not served): the core client asks the app's provider for a token when its configuration
 * requires user verification.
 */
package com.salesforce.android.smi.network.api.auth

interface UserVerificationProvider {
    enum class ChallengeReason { INITIAL, EXPIRED }

    suspend fun userVerificationChallenge(reason: ChallengeReason): UserVerificationToken
}

class UserVerificationToken(val type: UserVerificationType, val token: String) {
    enum class UserVerificationType { JWT }
}
