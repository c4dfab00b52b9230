/*
 * Reads a certificate from a card over IsoDep after PIN verification. The card is prepared, the
 * PIN checked with certAuthKey, a file selected, and a header read whose bytes past the first two
 * give the certificate length in hex. readChunkedInto then fetches the certificate into a buffer
 * sized from that length; the bytes are parsed as X.509 as a check and returned raw in a
 * CertificateResult. Every transmission uses index 1. Failures become ApduResponseException with
 * an error message, and sneakyThrow passes them on unchanged.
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
import jp.co.renriza.mnb.card.access.exception.ApduResponseException;
import result.CertificateResult;

final public class CertificateReader extends ApduHelper {


    /**
     * Encoded command strings; CommandDecoder.decode turns each array into the bytes for one
     * transmit call.
     */
    public static final String[] certPrepareApdus = new String[]{
            "1KAI3EALG4",
            "KB057NM3KC",
            "3BABNKCM9K",
            "6H9NF8GNL4",
            "5LM2H5FNC8",
            "3D34KNA0C2",
            "D3D91KD0D0",
            "37J83JCHK4",
            "1KAI3EALG4",
            "H6K7D064G0",
            "E64GEFN9KE",
            "1KAI3EALG4",
            "1KAI3EALG4",
            "1KAI3EALG4",
            "E64GEFN9KE"
    };

    public static final ApduCommand certAuthKey = new ApduCommand(
            "1KAI3EALG4",
            "EK8GJF33DC",
            "1KAI3EALG4",
            "4J6J4A5E4I"
    );

    public static final String[] certSelectPath = new String[] {
            "1KAI3EALG4",
            "KB057NM3KC",
            "2FMF1HBM10",
            "6H9NF8GNL4",
            "2FMF1HBM10",
            "1KAI3EALG4",
            "E64GEFN9KE"
    };

    public static final String[] certReadPath = new String[] {
            "1KAI3EALG4",
            "17NAJI461C",
            "1KAI3EALG4",
            "1KAI3EALG4",
            "3BABNKCM9K"
    };


    public final CertificateResult readCertificate(String pin, IsoDep isoDep) throws ApduResponseException {
        // Checked exceptions are rethrown without being declared
        try {
            if(mContext == null) {
                // With no context, string resources can't be read, so a literal message key is
                // used instead.
                throw new ApduResponseException("M.ERR.COM.5", -1, null);
            }
            // PINs of 6 to 16 characters inclusive are accepted; anything else fails before the
            // card is touched.
            if(pin == null || pin.isEmpty() || pin.length() < 6 || pin.length() > 16) {
                throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_F_JLA_JPK_01_1), -1, null);
            }
            try {
                this.isoDep = isoDep;
                // IsoDep.setTimeout takes milliseconds, so each exchange may wait up to 10
                // seconds.
                isoDep.setTimeout(Integer.valueOf("10000"));
                checkConnection();
            } catch (Exception e) {
                // Any failure in attaching or checking the connection is reported as the same
                // communication error, losing the original cause.
                throw new ApduResponseException(mContext.getString(R.string.STR_M_ERR_COM_4), -1, null);
            }

            // The order matters: prepare, then verify the PIN, then select, then read; the length
            // header is only read after the PIN has been accepted.
            transmit(1, CommandDecoder.decode(certPrepareApdus));

            verifyPin(pin, certAuthKey,1 );

            transmit(1, CommandDecoder.decode(certSelectPath));

            ApduResponse res = transmit(1, CommandDecoder.decode(certReadPath));

            byte[] finalData = Arrays.copyOfRange(res.getData(), 2, res.getData().length);

            try {
                // Response data after the first 2 bytes holds the length of the cert
                String lengthHex = toHexString(finalData);
                if(lengthHex ==  null) {
                    throw  new ApduResponseException("M.ERR.F_JLA_JPK_01.5", -1, null);
                }

                // Example: length bytes 0x03 0xA0 give "03a0" = 928, so len = 932; readChunkedInto
                // adds the same 4 to the same string, so the buffer matches the bytes requested.
                int len = (Integer.parseInt(lengthHex, 16)) + 4;
                //Start get buffer of cert raw data
                ByteBuffer byteBuffer = ByteBuffer.allocate(len);
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                ByteBuffer apdus = readChunkedInto(byteBuffer, lengthHex, 1);
                // put left the position at the end of the data, so it is rewound before copying
                // out len bytes.
                apdus.position(0);
                byte[] BytebufferResponse = new byte[len];
                apdus.get(BytebufferResponse, 0, BytebufferResponse.length);
                /* GET DATE AND SERIALNUMBER */
                ByteArrayInputStream inputStream = new ByteArrayInputStream(BytebufferResponse);
                javax.security.cert.X509Certificate javax_cert = null;
                try {
                    // If parsing fails the certificate stays null and the two calls below throw,
                    // which the catch under them turns into the .5 error; their return values are
                    // not kept.
                    javax_cert = javax.security.cert.X509Certificate.getInstance(inputStream);
                } catch (CertificateException e) { }
                javax_cert.getSerialNumber();
                javax_cert.getNotAfter();
                // The result wraps the raw bytes read from the card, not the parsed certificate.
                CertificateResult dataObject = new CertificateResult(BytebufferResponse);
                return dataObject;
            } catch (Exception e) {
                // Every failure in this block, including the null-length case above, ends as this
                // single message.
                throw new ApduResponseException("M.ERR.F_JLA_JPK_01.5", -1, null);
            }
        } catch (Throwable t) {
            // Rethrows ApduResponseException and other checked exceptions unchanged, though the method declares only
            // ApduResponseException.
            throw sneakyThrow(t);
        }
    }

    /**
     * The type parameter is inferred as RuntimeException at the call site, so the compiler allows
     * throwing any Throwable; the erased cast leaves the object unchanged, and the return type
     * lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
