/*
 * Hashes caller data and signs it with a card key after a PIN check of 6 to 16 characters. Data
 * must be 1 to 1048576 bytes. The method attaches IsoDep with a 10-second timeout, sends authKeyA,
 * verifies the PIN with authKeyB, then hashes the data with the digest from DigestFactory. It
 * sends one command made of signCommandHeader, digestInfoPrefix, the digest and a trailing 0x00.
 * Index 2 is used for every step, and the response data is returned in a SignResult.
 */
package app.nfc.apdu;

import android.nfc.tech.IsoDep;

import java.security.MessageDigest;

import card.ApduCommand;
import card.ApduResponse;
import card.CardAccessBase;
import crypto.DigestFactory;
import jp.co.renriza.mnb.card.access.R;
import jp.co.renriza.mnb.card.access.exception.CardAccessFailureException;
import jp.co.renriza.mnb.card.access.exception.ApduResponseException;
import result.SignResult;

final public class Sha256SignCommand extends CardAccessBase {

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

    public static final ApduCommand authKeyB = new ApduCommand(
            "1KAI3EALG4",
            "EK8GJF33DC",
            "1KAI3EALG4",
            "4J6J4A5E4I"
    );

    // DER DigestInfo prefix for a SHA-256 hash
    public static final byte[] digestInfoPrefix = new byte[]{
            0x30,0x31,0x30,
            0x0D, 0x06,
            0x09,
            0x60, (byte) 0x86,0x48,0x01,0x65,0x03,0x04,0x02,0x01
            ,0x05, 0x00, (byte) 0x04, (byte) 0x20};

    /**
     * Same header as Hash32SignCommand; it differs from the four-character-PIN variants only in
     * its fourth byte.
     */
    public static final byte[] signCommandHeader = new byte[]{(byte) 0x80,(byte) 0x2A,(byte) 0x00,(byte) 0x9A,(byte) 0x33};

    public Sha256SignCommand() {
    }

    public final SignResult signDigest(String pin, IsoDep isoDep, byte[] dataToSign) throws ApduResponseException {
        if(mContext == null) {
            throw new ApduResponseException("M.ERR.COM.5", -1, null);
        }
        if(dataToSign == null || dataToSign.length <= 0 || dataToSign.length > 1048576) {
            // Null, empty or over-1048576-byte data is rejected before any card exchange.
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_02_7), -1, null);
        }
        // PIN length must be 6 to 16 characters inclusive, as in the other long-PIN commands.
        if(pin == null || pin.isEmpty() || pin.length() <6 || pin.length() > 16) {
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_02_1), -1, null);
        }

        try {
            this.isoDep = isoDep;
            isoDep.setTimeout(Integer.valueOf("10000"));
            checkConnection();
        } catch (Exception e) {
            // Connection setup failures of any type map to the communication error, with the
            // original cause dropped.
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_COM_4), -1, null);
        }

        try {
            sendCommand(authKeyA,null );
        } catch (CardAccessFailureException e) {
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_02_5), -1, null);
        }
        // The PIN must be verified before signing; a failure here comes from verifyPin's own error
        // handling, not from the catches in this method.
        verifyPin(pin, authKeyB,2 );

        MessageDigest messageDigest = (MessageDigest) new DigestFactory().digest;
        messageDigest.update(dataToSign);
        byte[] digest = messageDigest.digest();
        // Putting the DigestInfo prefix before the digest yields a 51-byte block for a 32-byte
        // digest.
        byte[] dinfo = concat(digestInfoPrefix, digest);
        byte[] dinfo_header = concat(signCommandHeader, dinfo );
        // The final command is header, DigestInfo, then one 0x00 byte; changing this order changes
        // what the card receives.
        byte[] signApdus =concat( dinfo_header,  new byte[]{(byte) 0x00});
        try {
            ApduResponse signResponse = transmit(2, signApdus);
            return  new SignResult(signResponse.getData());

        } catch (ApduResponseException e) {
            // The _02_6 message replaces the original one while the card's status word and data
            // are kept.
            throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_02_6), e.statusWord, e.data);
        }
    }

}
