/*
 * Exposes one shared AutofillDefaults, created when this class is initialized.
 */
package autofill.support;

public final class ClientDefaults {
    public static final AutofillDefaults INSTANCE = new AutofillDefaults();
}
