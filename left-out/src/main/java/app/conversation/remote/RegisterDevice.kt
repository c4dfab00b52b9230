/*
 * Registers the device with the conversation service using the token from the repository's token
 * registrar. A non-empty token builds a push-notification request, an empty token builds a
 * capabilities request, and a null token returns Result.Empty without any service call. Any
 * exception is logged as a warning and returned as Result.Error.
 */
package app.conversation.remote

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest
import com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest.RegisterCapabilitiesRequest
import com.salesforce.android.smi.remote.internal.dto.request.RegisterDeviceRequest.RegisterPushNotificationsRequest
import java.util.logging.Level

internal class RegisterDevice(private val repository: ConversationRepository) {

    suspend fun register(): Result<RegisterDeviceRequest> {
        return try {
            val request = repository.deviceTokenRegistrar.getToken()
                ?.let { token ->
                    if (token.isNotEmpty()) {
                        RegisterPushNotificationsRequest(token = token)
                    } else {
                        RegisterCapabilitiesRequest()
                    }
                }

            if (request == null) {
                Result.Empty
            } else {
                when (request) {
                    is RegisterPushNotificationsRequest -> repository.conversationService.registerPushNotifications(
                        request
                    )

                    is RegisterCapabilitiesRequest -> repository.conversationService.registerCapabilities(request)
                }

                // Reached only when the service call did not throw, so neither registrar step runs
                // after a failed registration; the built request is returned on success.
                repository.deviceTokenRegistrar.registerDevice()
                repository.deviceTokenRegistrar.refreshToken()
                Result.Success(request)
            }
        } catch (exception: Exception) {
            repository.logger.log(Level.WARNING, exception.message)
            Result.Error(exception)
        }
    }
}
