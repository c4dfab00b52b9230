package result;

/**
 * The certificate (DER) read from the card.
 */
public final class CertificateResult {
    public final byte[] data;

    public CertificateResult(byte[] data) {
        this.data = data;
    }
}
