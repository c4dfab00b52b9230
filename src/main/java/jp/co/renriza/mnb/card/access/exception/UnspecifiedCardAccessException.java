/*
 * CardException subtype built only through a protected constructor passing null upward.
 */
package jp.co.renriza.mnb.card.access.exception;

import card.CardException;

public class UnspecifiedCardAccessException extends CardException {
    protected UnspecifiedCardAccessException() {
        super(null);
    }
}
