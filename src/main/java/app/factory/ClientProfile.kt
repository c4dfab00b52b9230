package app.factory

/**
 * The core client's profile; the app uses the default one.
 */
enum class ClientProfile { DEFAULT }
