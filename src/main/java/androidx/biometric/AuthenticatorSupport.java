package androidx.biometric;

/**
 * Lets DeviceUnlockPlugin run PromptInfo.Builder's authenticator checks, which R8 inlined into it:
 * AuthenticatorUtils is package-private in the biometric library.
 */
public final class AuthenticatorSupport {

    private AuthenticatorSupport() {
    }

    public static boolean isCombinationSupported(int authenticators) {
        return AuthenticatorUtils.isSupportedCombination(authenticators);
    }

    public static boolean isCredentialAllowed(int authenticators) {
        return AuthenticatorUtils.isDeviceCredentialAllowed(authenticators);
    }
}
