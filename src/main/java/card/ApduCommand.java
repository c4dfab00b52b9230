package card;

import codec.CommandDecoder;

/**
 * A command APDU kept as its encoded tokens; toBytes() decodes them into the bytes sent.
 */
public final class ApduCommand {
    public final String[] tokens;

    public ApduCommand(String... tokens) {
        this.tokens = tokens;
    }

    public byte[] toBytes() {
        return CommandDecoder.decode(tokens);
    }
}
