package codec;

/**
 * Stands for the app's decoder of the hidden APDU command tokens (app/nfc/apdu/*), which is not
 * written: the tokens stay undecoded, so decode refuses, with the unchecked SecurityException that
 * the decoder's callers (the JPKI tasks: jpki.SignTask, jpki.Sign4Task, app.browser.PluginDispatchTask
 * kinds 7/8) report as a failed card command, and a JPKI command ends in its error path.
 */
public final class CommandDecoder {

    private CommandDecoder() {
    }

    public static byte[] decode(String[] tokens) {
        throw new SecurityException("hidden APDU command tokens are not decoded");
    }
}
