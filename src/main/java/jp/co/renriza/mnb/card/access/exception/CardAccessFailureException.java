/*
 * Checked exception with no message, fields or constructors beyond the default.
 */
package jp.co.renriza.mnb.card.access.exception;

public class CardAccessFailureException extends Exception {
}
