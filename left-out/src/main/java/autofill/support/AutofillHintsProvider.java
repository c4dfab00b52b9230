/*
 * Gives implementers a shared constant that points at the single AutofillHints instance.
 */
package autofill.support;

public interface AutofillHintsProvider {
    public static final AutofillHints HINTS = AutofillHints.INSTANCE;
}
