package result;

/**
 * The signature the card returned.
 */
public final class SignResult4 {
    public final byte[] data;

    public SignResult4(byte[] data) {
        this.data = data;
    }
}
