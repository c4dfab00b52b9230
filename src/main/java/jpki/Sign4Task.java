package jpki;

import android.nfc.tech.IsoDep;

import app.nfc.apdu.Hash4SignCommand;
import app.nfc.apdu.Sha256Sign4Command;
import app.nfc.commands.SignResultCallback;

import jp.co.renriza.mnb.card.access.R;
import jp.co.renriza.mnb.card.access.exception.ApduResponseException;

import reader.ActivityHandler2;

import result.SignResult4;

import session.CardSession;

/**
 * Signs message with the JPKI user-authentication key: mode 1 signs it as the SHA-256 hash, the other mode
 * hashes it first. The callback gets the signature, or the error as a CardSession (message, status
 * word, response data); after an error the reader is closed.
 */
public final class Sign4Task implements Runnable {
    public final ActivityHandler2 handler;
    public final SignResultCallback callback;
    public final String password;
    public final IsoDep isoDep;
    public final byte[] message;
    public final int mode;

    public Sign4Task(ActivityHandler2 handler, SignResultCallback callback, String password, IsoDep isoDep, byte[] message, int mode) {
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
            SignResult4 result;
            if (this.mode == 1) {
                Hash4SignCommand command = new Hash4SignCommand();
                command.mContext = this.handler.activity;
                result = command.sign4(this.password, this.isoDep, this.message);
            } else {
                Sha256Sign4Command command = new Sha256Sign4Command();
                command.mContext = this.handler.activity;
                result = command.signDigest4(this.password, this.isoDep, this.message);
            }
            this.callback.onSignResponseAlt(result, null);
            return;
        } catch (ApduResponseException e) {
            this.callback.onSignResponseAlt(null, new CardSession(e.errorMessage, e.statusWord, 0, e.data));
        } catch (SecurityException e) {
            this.callback.onSignResponseAlt(null, new CardSession(this.handler.activity.getString(R.string.STR_M_ERR_COM_4), -1, 0, null));
        }
        this.handler.close();
    }
}
