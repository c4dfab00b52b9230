/*
 * Works out how many bytes are left once padding is taken off a frame's length, and rejects
 * padding larger than what remains.
 */
package http2;

import app.core.OaepSpecs;

import java.io.IOException;

public abstract class PaddingUtil {

    public static int trimPadding(int length, int flags, int padding) throws IOException {
        // For example, length 10 with bit 0x08 set gives 9; padding 3 then returns 6, and padding
        // 10 throws.
        int knownLength = (flags & 0x08) != 0 ? length - 1 : length;
        if (padding > knownLength) {
            throw new IOException(
                OaepSpecs.format("PROTOCOL_ERROR padding ", padding, knownLength, " > remaining length ")
            );
        }
        return knownLength - padding;
    }
}
