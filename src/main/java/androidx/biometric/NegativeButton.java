package androidx.biometric;

/**
 * Lets app.browser.DialogButtonListener press the biometric prompt's negative button: the flag it
 * sets lives behind package-private members of the biometric library.
 */
public final class NegativeButton {

    private NegativeButton() {
    }

    public static void press(BiometricViewModel viewModel) {
        viewModel.setNegativeButtonPressPending(true);
    }

    public static void press(FingerprintDialogFragment fragment) {
        press(fragment.mViewModel);
    }
}
