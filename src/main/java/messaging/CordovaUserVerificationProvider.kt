/*
 * Answers SDK user-verification challenges with a JWT-typed token fetched from the Cordova side.
 * An empty JWT token is returned instead when the plugin is closing or the fetch throws.
 */
package messaging

import com.veldetra.plugin.SfdcMessagingPlugin
import com.salesforce.android.smi.network.api.auth.UserVerificationProvider
import com.salesforce.android.smi.network.api.auth.UserVerificationToken

/**
 * CordovaUserVerificationProvider - Provider that forwards
 * SDK verification challenges to Cordova.
 */
class CordovaUserVerificationProvider(
    private val plugin: SfdcMessagingPlugin
) : UserVerificationProvider {

    override suspend fun userVerificationChallenge(reason: UserVerificationProvider.ChallengeReason): UserVerificationToken {
        // Skip user verification challenge when closing
        if (plugin.closing) {
            // No Cordova fetch is attempted while closing, so the challenge completes at once.
            return UserVerificationToken(
                UserVerificationToken.UserVerificationType.JWT,
                ""
            )
        }

        return try {
            val token = plugin.fetchUserVerificationTokenFromCordova()
            UserVerificationToken(
                UserVerificationToken.UserVerificationType.JWT,
                token
            )
        } catch (e: Exception) {
            // Exceptions from the fetch are logged and replaced by the same empty JWT token,
            // rather than propagated to the SDK.
            plugin.logError("Failed to fetch user verification token", e)
            UserVerificationToken(
                UserVerificationToken.UserVerificationType.JWT,
                ""
            )
        }
    }
}
