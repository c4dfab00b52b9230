package keys;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import nfc.card.ApduResponse;
import tlv.TlvEntry;

/**
 * The card's public key record (EF 0004, tag 0x4E): firstPart the 16-byte key id, secondPart 16
 * bytes, thirdPart the key as TLVs (tag 1 modulus, tag 2 exponent), and the issuer's signature.
 */
public final class DocumentKeys {
    public final int kind;
    public Object firstPart;
    public Object secondPart;
    public Object thirdPart;
    public byte[] signature;

    public DocumentKeys(int kind) {
        this.kind = kind;
    }

    public PublicKey certificatePublicKey() throws IOException, GeneralSecurityException {
        ApduResponse key = new ApduResponse((byte[]) thirdPart);
        BigInteger modulus = null;
        BigInteger exponent = null;
        TlvEntry entry;
        while ((entry = key.readTlv()) != null) {
            if (entry.tag == 1) {
                modulus = new BigInteger(1, entry.value);
            } else if (entry.tag == 2) {
                exponent = new BigInteger(1, entry.value);
            }
        }
        if (modulus == null || exponent == null) {
            throw new IOException("no public key");
        }
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(modulus, exponent));
    }
}
