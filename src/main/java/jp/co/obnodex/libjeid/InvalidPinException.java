/*
 * Checked exception for a rejected PIN that carries an int counter, which toString appends as "
 * counter=" plus the value.
 */
package jp.co.obnodex.libjeid;

import java.util.Locale;

public class InvalidPinException extends Exception {
    public final int counter;

    public InvalidPinException(String message, int counter) {
        super(message);
        this.counter = counter;
    }

    @Override // java.lang.Throwable
    public final String toString() {
        Locale locale = Locale.US;
        return super.toString() + " counter=" + this.counter;
    }
}
