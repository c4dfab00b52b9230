/*
 * Gives card-access subclasses a chunked binary read plus two hex helpers. readChunkedInto turns a
 * hex length into a series of five-byte read commands, each asking for up to 255 bytes at a
 * growing offset. It builds the two offset bytes with splitIntoPairs and copies each response into
 * the caller's buffer, which must already be large enough for every chunk.
 */
package app.nfc.apdu;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import card.ApduResponse;
import card.CardAccessBase;

public abstract class ApduHelper extends CardAccessBase {

    /**
     * Returns the same buffer it was given, filled and with its position at the end, or null if
     * anything fails, including a response that overflows the buffer. The apduIndex value is
     * passed through to transmit unchanged.
     */
    public final ByteBuffer readChunkedInto(ByteBuffer byteBuffer, String length, int apduIndex) {
        try {

            int len = Integer.parseInt( length, 16);
            len += 4;
            // Example: length "03a0" is 928, plus 4 gives 932, so chunks = ceil(932/255) = 4 and
            // posOffset = 932 % 255 = 167.
            int chunks =  (int) Math.ceil(len/255.0f);
            int posOffset =  len % 255;
            for( int i = 0 ; i < chunks; i++) {
                // The offset i*255 is padded to four hex digits, so chunk 3 gives 765 = "2fd",
                // padded to "02fd", which splitIntoPairs turns into "02", "fd" and a trailing
                // empty string.
                String offsetHex = String.format("%4s", Integer.toHexString((i * 255))).replace(" ", "0");
                ArrayList<String> offsetGroups = splitIntoPairs(offsetHex);
                ByteBuffer apdus = ByteBuffer.allocate(5);
                byte[] readCommand = {0x00, (byte) 0xB0};
                apdus.put(readCommand);
                // Stopping one short of the list size skips the empty string that splitIntoPairs
                // always appends, so exactly two offset bytes follow 0x00 0xB0 (the ISO 7816 READ
                // BINARY class and instruction).
                for (int j = 0; j < offsetGroups.size()-1; j++) {
                    if(offsetGroups.get(j) !=  null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bos.write(Integer.parseInt(offsetGroups.get(j), 16));
                        apdus.put(bos.toByteArray());
                    }
                }
                // Only the last chunk asks for the remainder (167 bytes in the example); every
                // other chunk, and a last chunk when the length is an exact multiple of 255, asks
                // for 0xFF bytes.
                if(i == chunks -1 && posOffset != 0) {
                    apdus.put(new byte[]{(byte)posOffset});
                } else {
                    apdus.put(new byte[]{(byte)0xFF});
                }
                ApduResponse response = transmit(apduIndex, apdus.array());
                byteBuffer.put(response.getData());
            }
        } catch (Exception e) {
            byteBuffer = null;
        }
        return  byteBuffer;
    }

    public static String toHexString(final byte[] datas) {
        try {
            final StringBuilder stringBuilder = new StringBuilder(datas.length * 2);
            for (final byte data : datas) {
                // Masking with 0xff stops sign extension, so the byte 0xA7 prints as "a7" rather
                // than "ffffffa7".
                stringBuilder.append(String.format("%02x", data & 0xff));
            }
            return stringBuilder.toString();
        } catch (final Exception e) {
            // A null array fails on datas.length and ends up here; an empty array returns "".
            return null;
        }
    }

    /**
     * Splits a string into two-character pieces and always appends the leftover, so "02fd" gives
     * ["02", "fd", ""] and "abc" gives ["ab", "c"].
     */
    public static ArrayList<String> splitIntoPairs(String str) {
        char[] datas = str.toCharArray();
        ArrayList<String> result = new ArrayList<>();
        StringBuilder pair = new StringBuilder();
        for(int i=0; i<datas.length; i++) {
            pair.append(datas[i]);
            if((i + 1) % 2 == 0){
                // Add the pair to array list and clear the buffer.
                result.add(pair.toString());
                pair.delete(0, pair.length());
            }
        }
        result.add(pair.toString());
        return  result;
    }
}
