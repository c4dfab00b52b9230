/*
 * Holds a caller-supplied set of hints as an AutofillHintsProvider.
 */
package autofill.support;

import java.util.Set;

public final class AutofillHintSet implements AutofillHintsProvider {
    public final Set hints;

    public AutofillHintSet(Set set) {
        this.hints = set;
    }
}
