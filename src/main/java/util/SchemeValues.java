package util;

/**
 * Codes of a small enum kept as ints (1..count; 0 stands for null).
 */
public final class SchemeValues {
    private SchemeValues() {
    }

    // All codes of an enum with count constants, in declaration order.
    public static int[] values(final int count) {
        final int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    // The constant's ordinal; code 0 (null) throws as a null enum's ordinal() would.
    public static int ordinal(final int code) {
        if (code == 0) {
            throw null;
        }
        return code - 1;
    }
}
