/*
 * Builds the standard Base64 alphabet and a 128-entry reverse table that maps each ASCII byte to
 * its 6-bit value or to a marker.
 */
package app.codec;

import java.util.Arrays;

public abstract class Base642 {
    public static final byte[] alphabet;
    public static final byte[] decodeTable;

    static {
        byte[] buffer = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
        alphabet = buffer;
        byte[] table = (new byte[128]);
        // -3 marks an invalid character, -2 whitespace and -1 the '=' padding
        Arrays.fill(table, (byte) -3);
        for (int i = 0; i < 64; i++) {
            // For example, 'a' maps to 26 and '/' maps to 63.
            table[buffer[i]] = (byte) i;
        }
        table[61] = -1;
        // Tab, line feed, carriage return and space count as whitespace.
        table[9] = -2;
        table[10] = -2;
        table[13] = -2;
        table[32] = -2;
        decodeTable = table;
    }
}
