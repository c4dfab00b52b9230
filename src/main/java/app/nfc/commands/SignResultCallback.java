/*
 * Turns a callback-style signing result into the completion of a CompletableFuture that a command
 * waits on. A non-null CardSession argument fails the future with an ErrorEntityException built
 * from that session; otherwise the result object completes it. The two methods differ only in the
 * result type they accept.
 */
package app.nfc.commands;

import java.util.concurrent.CompletableFuture;

import jp.ralvarex.bizpico.ErrorEntityException;

import session.CardSession;
import result.SignResult;
import result.SignResult4;

public final class SignResultCallback {
    public final CompletableFuture future;

    public SignResultCallback(CompletableFuture completableFuture) {
        this.future = completableFuture;
    }

    public void onSignResponse(SignResult signResult, CardSession cardSession) {
        if (cardSession != null) {
            this.future.completeExceptionally(new ErrorEntityException(cardSession));
        } else {
            this.future.complete(signResult);
        }
    }

    public void onSignResponseAlt(SignResult4 signResult4, CardSession cardSession) {
        if (cardSession != null) {
            this.future.completeExceptionally(new ErrorEntityException(cardSession));
        } else {
            this.future.complete(signResult4);
        }
    }
}
