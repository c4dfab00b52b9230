package util;

/**
 * Hex text of bytes, upper case, with sep between bytes.
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static String toHex(String sep, byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }
}
