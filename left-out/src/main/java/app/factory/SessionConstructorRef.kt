/*
 * Exposes the ServiceContainer constructor as a function value within this module.
 */
package app.factory

internal val SessionConstructorRef = ::ServiceContainer
