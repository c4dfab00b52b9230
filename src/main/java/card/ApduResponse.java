package card;

import java.util.Arrays;

/**
 * A response APDU: data and the status word of its last two bytes.
 */
public final class ApduResponse {
    private final byte[] data;
    private final int statusWord;

    public ApduResponse(byte[] response) {
        this.data = Arrays.copyOfRange(response, 0, response.length - 2);
        this.statusWord = ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
    }

    public byte[] getData() {
        return data;
    }

    public int getStatusWord() {
        return statusWord;
    }
}
