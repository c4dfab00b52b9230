package jpki;

import android.nfc.tech.IsoDep;

import app.nfc.apdu.Hash32SignCommand;
import app.nfc.apdu.Sha256SignCommand;
import app.nfc.commands.SignResultCallback;

import jp.co.renriza.mnb.card.access.R;
import jp.co.renriza.mnb.card.access.exception.ApduResponseException;

import reader.ActivityHandler2;

import result.SignResult;

import session.CardSession;

/**
 * Signs message with the JPKI digital-signature key: mode 0 signs it as the SHA-256 hash, the other mode
 * hashes it first. The callback gets the signature, or the error as a CardSession (message, status
 * word, response data); after an error the reader is closed.
 */
public final class SignTask implements Runnable {
    public final ActivityHandler2 handler;
    public final SignResultCallback callback;
    public final String password;
    public final IsoDep isoDep;
    public final byte[] message;
    public final int mode;

    public SignTask(ActivityHandler2 handler, SignResultCallback callback, String password, IsoDep isoDep, byte[] message, int mode) {
        this.handler = handler;
        this.callback = callback;
        this.password = password;
        this.isoDep = isoDep;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            SignResult result;
            if (this.mode == 0) {
                Hash32SignCommand command = new Hash32SignCommand();
                command.mContext = this.handler.activity;
                result = command.sign32(this.password, this.isoDep, this.message);
            } else {
                Sha256SignCommand command = new Sha256SignCommand();
                command.mContext = this.handler.activity;
                result = command.signDigest(this.password, this.isoDep, this.message);
            }
            this.callback.onSignResponse(result, null);
            return;
        } catch (ApduResponseException e) {
            this.callback.onSignResponse(null, new CardSession(e.errorMessage, e.statusWord, 0, e.data));
        } catch (SecurityException e) {
            this.callback.onSignResponse(null, new CardSession(this.handler.activity.getString(R.string.STR_M_ERR_COM_4), -1, 0, null));
        }
        this.handler.close();
    }
}
