/*
 * Signs a caller-supplied 32-byte hash with a card key after a four-character PIN check. It
 * validates input, attaches the IsoDep connection with a 10-second timeout, sends authKeyA,
 * verifies the PIN with authKeyB, then transmits signCommandHeader with the hash built by
 * buildCommand. Index 6 is used throughout, and the response data is returned in a SignResult4.
 */
package app.nfc.apdu;

import android.nfc.tech.IsoDep;

import card.ApduCommand;
import card.ApduResponse;
import card.CardAccessBase;
import jp.co.renriza.mnb.card.access.R;
import jp.co.renriza.mnb.card.access.exception.CardAccessFailureException;
import jp.co.renriza.mnb.card.access.exception.ApduResponseException;
import result.SignResult4;

final public class Hash4SignCommand extends CardAccessBase {



    public static final ApduCommand authKeyA = new ApduCommand(
            "1KAI3EALG4",
            "KB057NM3KC",
            "3BABNKCM9K",
            "6H9NF8GNL4",

            "3D34KNA0C2",
            "D3D91KD0D0",
            "37J83JCHK4",
            "1KAI3EALG4",

            "H6K7D064G0",
            "E64GEFN9KE",

            "1KAI3EALG4",
            "1KAI3EALG4",
            "1KAI3EALG4",
            "E64GEFN9KE");


    /**
     * Same as authKeyB in Hash32SignCommand except for the last encoded string.
     */
    public static final ApduCommand authKeyB = new ApduCommand(
            "1KAI3EALG4",
            "EK8GJF33DC",
            "1KAI3EALG4",
            "FE0NJ5G1FC"
    );

    /**
     * Differs from Hash32SignCommand's header only in its fourth byte.
     */
    public static final byte[] signCommandHeader = new byte[]{(byte) 0x80,(byte) 0x2A,(byte) 0x00,(byte) 0x97,(byte) 0x33};

    public Hash4SignCommand() {
    }

    public final SignResult4 sign4(String pin, IsoDep isoDep, byte[] hash32_only) throws ApduResponseException {
        if(mContext == null) {
            throw new ApduResponseException("M.ERR.COM.5", -1, null);
        }
        if(hash32_only == null || hash32_only.length != 32) {
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_06_7), -1, null);
        }
        // Only PINs of exactly four characters pass.
        if(pin == null || pin.isEmpty() || pin.length() != 4) {
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_06_1), -1, null);
        }

        this.isoDep = isoDep;
        isoDep.setTimeout(Integer.valueOf("10000"));
        // Setup failures are not mapped here and propagate as thrown.
        checkConnection();


        try {
            sendCommand(authKeyA,null );
        } catch (CardAccessFailureException e) {
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_06_5), -1, null);
        }
        verifyPin(pin, authKeyB,6 );

        try {
            ApduResponse signResponse = transmit(6, buildCommand(signCommandHeader,hash32_only,6));
            return  new SignResult4(signResponse.getData());

        } catch (ApduResponseException e) {
            // The message changes, but the status word and response data of the failed signing
            // exchange are kept for the caller.
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_06_6),e.statusWord, e.data);
        }
    }

}
