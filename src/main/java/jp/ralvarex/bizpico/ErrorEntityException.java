/*
 * Checked exception carrying a CardSession, whose fields INCClient.toErrorJson turns into JSON.
 */
package jp.ralvarex.bizpico;

import session.CardSession;

public class ErrorEntityException extends Exception {
    public final CardSession entity;

    public ErrorEntityException(CardSession entity) {
        this.entity = entity;
    }
}
