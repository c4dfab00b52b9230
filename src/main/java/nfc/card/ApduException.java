/*
 * Reports a failed card command as an IOException whose message includes the card's response and,
 * when one is known, the command that was sent.
 */
package nfc.card;

import app.core.OaepSpecs;

import java.io.IOException;
import java.util.Locale;

public final class ApduException extends IOException {
    public final ApduResponse response;
    /**
     * This is not final and is set only by the three-argument constructor; when it is null the
     * message leaves out the CMD part.
     */
    public CommandApdu command;

    public ApduException(String message, ApduResponse response) {
        super(message);
        this.response = response;
    }

    public ApduException(String message, ApduResponse response, CommandApdu command) {
        super(message);
        this.response = response;
        this.command = command;
    }

    @Override
    public final String getMessage() {
        ApduResponse response = this.response;
        CommandApdu command = this.command;
        // With a command present the message reads "message: <response> CMD=<command>"; otherwise
        // it reads "message: <response>", built through OaepSpecs.join.
        if (command != null) {
            Locale locale = Locale.US;
            return super.getMessage() + ": " + response.toString() + " CMD=" + command.toString();
        }
        Locale locale = Locale.US;
        return OaepSpecs.join(super.getMessage(), ": ", response.toString());
    }
}
