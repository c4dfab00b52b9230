package app.registration

/** Whether the device's push token is registered with the chat; stored by name (RegistrationStateDaoImpl.registrationStateToString). */
enum class RegistrationState { Unregistered, Registered }
