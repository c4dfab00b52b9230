package util;

/**
 * R8's helper for an unboxed enum: each constant is its ordinal + 1, and 0 stands for null.
 */
public final class SchemeValues {

    private SchemeValues() {
    }

    /** The constants of an enum with count values, in declaration order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** Enum.ordinal(); null (0) throws NullPointerException as the boxed call would. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
