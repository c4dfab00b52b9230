package result;

/**
 * The certificate (DER) read from the card.
 */
public final class CertificateResultShort {
    public final byte[] data;

    public CertificateResultShort(byte[] data) {
        this.data = data;
    }
}
