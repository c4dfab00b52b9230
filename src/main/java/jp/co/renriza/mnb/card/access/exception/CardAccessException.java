/*
 * Checked exception that can hold the ApduResponse behind it; the no-argument form leaves that
 * response null.
 */
package jp.co.renriza.mnb.card.access.exception;

import nfc.card.ApduResponse;

public class CardAccessException extends Exception {
    public ApduResponse response;

    public CardAccessException(ApduResponse response) {
        super();
        this.response = response;
    }

    public CardAccessException() {
    }
}
