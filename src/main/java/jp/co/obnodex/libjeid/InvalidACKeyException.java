/*
 * Checked exception whose toString runs the default Throwable text through String.format with
 * Locale.US.
 */
package jp.co.obnodex.libjeid;

import java.util.Locale;

public class InvalidACKeyException extends Exception {
    @Override // java.lang.Throwable
    public String toString() {
        return String.format(Locale.US, super.toString(), new Object[0]);
    }
}
