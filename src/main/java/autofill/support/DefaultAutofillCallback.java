/*
 * Provides one shared, stateless AutofillManager callback that overrides nothing.
 */
package autofill.support;

import android.view.autofill.AutofillManager;

public final class DefaultAutofillCallback extends AutofillManager.AutofillCallback {
    public static final DefaultAutofillCallback INSTANCE = new DefaultAutofillCallback();
}
