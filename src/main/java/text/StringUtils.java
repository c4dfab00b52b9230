package text;

/**
 * Outlined string concatenation: concat(value, prefix) is prefix + value.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
