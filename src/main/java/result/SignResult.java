package result;

/**
 * The signature the card returned.
 */
public final class SignResult {
    public final byte[] data;

    public SignResult(byte[] data) {
        this.data = data;
    }
}
