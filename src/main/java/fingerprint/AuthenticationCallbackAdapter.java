/*
 * Adapts platform fingerprint callbacks to a FingerprintManagerCompat callback. Error, help and
 * failure calls pass straight through, and a success has its platform CryptoObject rewrapped as
 * the compat type before it is forwarded.
 */
package fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

/**
 * The platform callback of a fingerprint authentication that passes each call on to the app's
 * FingerprintManagerCompat callback.
 */
public final class AuthenticationCallbackAdapter extends FingerprintManager.AuthenticationCallback {
    private final FingerprintManagerCompat.AuthenticationCallback callback;

    public AuthenticationCallbackAdapter(FingerprintManagerCompat.AuthenticationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        callback.onAuthenticationError(errMsgId, errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        callback.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The platform result may carry no crypto object, and then the compat result carries null.
        FingerprintManager.CryptoObject crypto = result.getCryptoObject();
        FingerprintManagerCompat.CryptoObject compat = null;
        // Only one of cipher, signature or mac is copied, checked in that order. If none is set,
        // compat stays null.
        if (crypto != null) {
            if (crypto.getCipher() != null) {
                compat = new FingerprintManagerCompat.CryptoObject(crypto.getCipher());
            } else if (crypto.getSignature() != null) {
                compat = new FingerprintManagerCompat.CryptoObject(crypto.getSignature());
            } else if (crypto.getMac() != null) {
                compat = new FingerprintManagerCompat.CryptoObject(crypto.getMac());
            }
        }
        // A new compat result is always built, so the callback sees success even when compat is
        // null.
        callback.onAuthenticationSucceeded(new FingerprintManagerCompat.AuthenticationResult(compat));
    }

    @Override
    public void onAuthenticationFailed() {
        callback.onAuthenticationFailed();
    }
}
