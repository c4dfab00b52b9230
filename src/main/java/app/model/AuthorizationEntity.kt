package app.model

/** A row of DatabaseAuthorizationToken: the access token of the unauthenticated or the verified user, and the last event read with it. */
data class AuthorizationEntity(val jwt: String, val refreshToken: String, val lastEventId: String, val isAuthenticated: Boolean)
