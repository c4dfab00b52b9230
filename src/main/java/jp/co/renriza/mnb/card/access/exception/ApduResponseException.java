/*
 * CardException carrying an APDU status word and optional response data; the no-argument form uses
 * message "1", status -1 and null data.
 */
package jp.co.renriza.mnb.card.access.exception;

import card.CardException;

public class ApduResponseException extends CardException {
    public final int statusWord;
    public byte[] data;

    public ApduResponseException(String message, int statusWord, byte[] data) {
        super(message);
        this.statusWord = statusWord;
        this.data = data;
    }

    public ApduResponseException() {
        this("1", -1, null);
    }
}
