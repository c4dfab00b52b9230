/*
 * Subtype of InvalidACKeyException whose final toString formats the parent's text again under
 * Locale.US.
 */
package jp.co.obnodex.libjeid;

import java.util.Locale;

public class InvalidBACKeyException extends InvalidACKeyException {
    @Override // java.lang.Throwable
    public final String toString() {
        return String.format(Locale.US, super.toString(), new Object[0]);
    }
}
