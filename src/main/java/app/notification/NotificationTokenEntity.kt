package app.notification

import app.registration.RegistrationState

/** A row of DatabaseNotificationToken: the device's push token and whether it is registered with the chat (RegistrationStateDaoImpl). */
data class NotificationTokenEntity(
    val deviceId: String,
    val deviceToken: String,
    val appVersion: String?,
    val status: RegistrationState,
    val capabilitiesVersion: String,
    val id: Long
)
