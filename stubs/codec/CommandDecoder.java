package codec;

/**
 * Stands for the app's decoder of the hidden APDU command tokens (app/nfc/apdu/*), which is not
 * written: the tokens stay undecoded, so decode refuses and a JPKI command ends in its error path.
 */
public final class CommandDecoder {

    private CommandDecoder() {
    }

    public static byte[] decode(String[] tokens) {
        throw new UnsupportedOperationException("hidden APDU command tokens are not decoded");
    }
}
