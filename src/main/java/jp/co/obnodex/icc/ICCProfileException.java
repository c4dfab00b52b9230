/*
 * Checked exception with an optional message and no other state.
 */
package jp.co.obnodex.icc;

public class ICCProfileException extends Exception {
    public ICCProfileException() {
    }

    public ICCProfileException(String message) {
        super(message);
    }
}
