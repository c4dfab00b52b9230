/*
 * Keeps the interface's default adjustWeight, so every weight passes through unchanged.
 */
package app.font;

public final class IdentityInterceptor implements FontResolveInterceptor {
}
