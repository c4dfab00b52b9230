package card;

import android.content.Context;
import android.nfc.tech.IsoDep;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import jp.co.renriza.mnb.card.access.R;
import jp.co.renriza.mnb.card.access.exception.ApduResponseException;
import jp.co.renriza.mnb.card.access.exception.CardAccessFailureException;

/**
 * Base of the JPKI card commands: sends APDUs over isoDep, turning a status other than 9000 into
 * ApduResponseException with the status word and data. index numbers the command's messages
 * (M.ERR.F.JLA.JPK.0index.n). mContext gives the messages.
 */
public abstract class CardAccessBase {
    public Context mContext;
    public IsoDep isoDep;

    /** DigestInfo prefix of a SHA-256 hash. */
    private static final byte[] SHA256_DIGEST_INFO = {0x30, 0x31, 0x30, 0x0D, 0x06, 0x09, 0x60, (byte) 0x86, 0x48, 0x01,
            0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};

    protected void checkConnection() throws ApduResponseException {
        try {
            if (!isoDep.isConnected()) {
                isoDep.connect();
            }
        } catch (IOException e) {
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_COM_4), -1, null);
        }
    }

    protected ApduResponse transmit(int index, byte[] command) throws ApduResponseException {
        byte[] raw;
        try {
            raw = isoDep.transceive(command);
        } catch (IOException e) {
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_COM_4), -1, null);
        }
        if (raw.length < 2) {
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_COM_4), -1, raw);
        }
        ApduResponse response = new ApduResponse(raw);
        if (response.getStatusWord() != 0x9000) {
            throw new ApduResponseException(buildErrorMessage(index, 6), response.getStatusWord(), response.getData());
        }
        return response;
    }

    /** Sends a command; failing to build or send it throws CardAccessFailureException. */
    protected ApduResponse sendCommand(ApduCommand command, Object unused) throws CardAccessFailureException {
        try {
            return transmit(0, command.toBytes());
        } catch (Exception e) {
            throw new CardAccessFailureException();
        }
    }

    /** Selects the PIN with selectPin, then VERIFY; a wrong PIN gives status 63Cx, x tries left. */
    protected void verifyPin(String pin, ApduCommand selectPin, int index) throws ApduResponseException {
        try {
            sendCommand(selectPin, null);
        } catch (CardAccessFailureException e) {
            throw new ApduResponseException(buildErrorMessage(index, 5), -1, null);
        }
        byte[] pinBytes = pin.getBytes();
        byte[] verify = concat(new byte[] {0x00, 0x20, 0x00, (byte) 0x80, (byte) pinBytes.length}, pinBytes);
        try {
            transmit(index, verify);
        } catch (ApduResponseException e) {
            throw new ApduResponseException(buildErrorMessage(index, 2), e.statusWord, e.data);
        }
    }

    /** header, the DigestInfo of the SHA-256 hash body, then Le 00. */
    protected byte[] buildCommand(byte[] header, byte[] body, int index) {
        return concat(concat(header, concat(SHA256_DIGEST_INFO, body)), new byte[] {0x00});
    }

    protected static byte[] concat(byte[] first, byte[] second) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(first, 0, first.length);
        out.write(second, 0, second.length);
        return out.toByteArray();
    }

    protected String buildErrorMessage(int index, int number) {
        return "M.ERR.F.JLA.JPK.0" + index + "." + number;
    }
}
