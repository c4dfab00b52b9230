/*
 * Reads a certificate from a card after a four-character PIN check, using index 4 for every
 * exchange. It sends authKeyA, verifies the PIN with authKeyB, sends certReadPath, then sends
 * certPrepareApdus, whose response past its first two bytes gives the certificate length in hex.
 * readChunkedInto then fills a buffer of that length plus 4. The bytes are checked by X.509
 * parsing and returned raw in a CertificateResultShort. Error messages come from string resources,
 * and sneakyThrow passes any throwable on unchanged.
 */
package app.nfc.apdu;

import android.nfc.tech.IsoDep;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import javax.security.cert.CertificateException;

import card.ApduCommand;
import card.ApduResponse;
import codec.CommandDecoder;
import jp.co.renriza.mnb.card.access.R;
import jp.co.renriza.mnb.card.access.exception.CardAccessFailureException;
import jp.co.renriza.mnb.card.access.exception.ApduResponseException;
import result.CertificateResultShort;

final public class CertificateReaderShort extends ApduHelper {

    /**
     * Encoded command sent through sendCommand before the PIN is verified; a
     * CardAccessFailureException from it becomes an error built by buildErrorMessage.
     */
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
     * Passed to verifyPin with the PIN; only its last encoded string differs from certAuthKey in
     * CertificateReader.
     */
    public static final ApduCommand authKeyB = new ApduCommand(
            "1KAI3EALG4",
            "EK8GJF33DC",
            "1KAI3EALG4",
            "FE0NJ5G1FC"
    );

    /**
     * Despite the name, this array is sent after certReadPath, and its response supplies the
     * certificate length.
     */
    public static final String[] certPrepareApdus = new String[]{
            "1KAI3EALG4",
            "17NAJI461C",
            "1KAI3EALG4",
            "1KAI3EALG4",
            "3BABNKCM9K"
    };

    public static final String[] certReadPath = new String[] {
            "1KAI3EALG4",
            "KB057NM3KC",
            "2FMF1HBM10",
            "6H9NF8GNL4",
            "2FMF1HBM10",
            "1KAI3EALG4",
            "5LM2H5FNC8"
    };



    public final CertificateResultShort readCertificateShort(String pin, IsoDep isoDep) throws ApduResponseException {
        // Checked exceptions are rethrown without being declared
        try {
            if(mContext == null) {

                throw new ApduResponseException("M.ERR.COM.5", -1, null);
            }
            // Only PINs of exactly four characters are accepted.
            if(pin == null || pin.isEmpty() || pin.length() != 4) {
                throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_04_1), -1, null);
            }

            try {
                this.isoDep = isoDep;
                // IsoDep.setTimeout takes milliseconds, giving each exchange up to 10 seconds.
                isoDep.setTimeout(Integer.valueOf("10000"));
                checkConnection();

            } catch (Exception e) {
                throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_COM_4), -1, null);
            }

            try {
                sendCommand(authKeyA,null );
            } catch (CardAccessFailureException e) {
                // Here an CardAccessFailureException maps to buildErrorMessage(4, 4) instead of a string resource.
                throw new ApduResponseException(buildErrorMessage(4, 4), -1, null);
            }
            verifyPin(pin, authKeyB,4 );
            // The order matters: the key command, then PIN verification, then certReadPath, then
            // the length read; each step relies on the card state left by the one before.
            transmit(4, CommandDecoder.decode(certReadPath));

            ApduResponse res = transmit(4, CommandDecoder.decode(certPrepareApdus));

            // A response with fewer than two data bytes makes copyOfRange throw before the inner
            // catch, so it leaves through sneakyThrow rather than as the .5 error.
            byte[] finalData = Arrays.copyOfRange(res.getData(), 2, res.getData().length);

            try {
                // Response data after the first 2 bytes holds the length of the cert
                String lengthHex = toHexString(finalData);
                if(lengthHex ==  null) {

                    throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_04_5), -1, null);
                }

                // Example: length bytes 0x01 0xF4 give "01f4" = 500, so len = 504 and
                // readChunkedInto issues ceil(504/255) = 2 reads, the last asking for 504 % 255 =
                // 249 bytes.
                int len = (Integer.parseInt(lengthHex, 16));
                len += 4;
                //Start get buffer of cert raw data
                ByteBuffer byteBuffer = ByteBuffer.allocate(len);
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                ByteBuffer apdus = readChunkedInto(byteBuffer, lengthHex,4);
                // The buffer's position sits at the end after the chunked puts, so it is rewound
                // before copying out.
                apdus.position(0);

                byte[] BytebufferResponse = new byte[len];
                apdus.get(BytebufferResponse, 0, BytebufferResponse.length);
                /* GET DATE AND SERIALNUMBER */
                ByteArrayInputStream inputStream = new ByteArrayInputStream(BytebufferResponse);
                javax.security.cert.X509Certificate javax_cert = null;
                try {
                    // A parse failure leaves the certificate null, so the calls below throw and
                    // the catch under them reports the .5 resource message.
                    javax_cert = javax.security.cert.X509Certificate.getInstance(inputStream);
                } catch (CertificateException e) { }
                javax_cert.getSerialNumber();
                javax_cert.getNotAfter();
                CertificateResultShort dataObject = new CertificateResultShort(BytebufferResponse);
                return dataObject;
            } catch (Exception e) {
                // Every failure in this block, the null-length case included, ends as this single
                // resource message.
                throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_04_5), -1, null);
            }
        } catch (Throwable t) {
            // Rethrows ApduResponseException and other checked exceptions unchanged, though the method declares only
            // ApduResponseException.
            throw sneakyThrow(t);
        }
    }

    /**
     * The type parameter is inferred as RuntimeException at the call, so checked exceptions pass
     * the compiler; the cast is erased and the same object is thrown.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
