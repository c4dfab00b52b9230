/*
 * Wraps an int synthesis code, which is also used for comparison and hashing, and names it through
 * nameOf, which toString also uses.
 */
package app.font;

public final class FontSynthesis {
    public final int value;

    public FontSynthesis(int value) {
        this.value = value;
    }

    public static String nameOf(int resValue) {
        String type = "Invalid";
        // Exactly four codes have names: 0 is None, 1 is Weight, 2 is Style and 65535 is All. Any
        // other code gives Invalid.
        if (!FontSynthesis.isEqual(resValue, 0)) {
            if (FontSynthesis.isEqual(resValue, 1)) {
                type = "Weight";
            } else if (FontSynthesis.isEqual(resValue, 2)) {
                type = "Style";
            } else if (FontSynthesis.isEqual(resValue, 65535)) {
                // Only the exact value 65535 prints All; 3, which sets both the 1 bit and the 2
                // bit, still prints Invalid.
                type = "All";
            }
        } else {
            type = "None";
        }
        return type;
    }

    public static final boolean isEqual(int i, int other) {
        return i == other;
    }

    @Override
    public final boolean equals(Object value) {
        boolean isEqual = false;
        // An argument that is not a FontSynthesis, null included, returns false before the value
        // comparison below.
        if (!(value instanceof FontSynthesis)) {
            return false;
        }
        FontSynthesis synthesis = value instanceof FontSynthesis ? (FontSynthesis) value : null;
        int otherValue = synthesis != null ? synthesis.value : -1;
        if (this.value == otherValue) {
            isEqual = true;
        } else {
            isEqual = false;
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return FontSynthesis.nameOf(this.value);
    }
}
