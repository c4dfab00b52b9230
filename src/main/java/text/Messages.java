package text;

/**
 * Outlined string concatenation of a message around a number: build(value, prefix, suffix) is
 * prefix + value + suffix.
 */
public final class Messages {

    private Messages() {
    }

    public static String build(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
