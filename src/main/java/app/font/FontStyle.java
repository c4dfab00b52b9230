/*
 * Wraps an int font style code; two styles are equal, and hash alike, when their codes match.
 */
package app.font;

public final class FontStyle {
    public final int value;

    public FontStyle(int value) {
        this.value = value;
    }

    /**
     * A plain int comparison, which toString uses to test a code against each named value.
     */
    public static final boolean isEqual(int i, int other) {
        return i == other;
    }

    @Override
    public final boolean equals(Object value) {
        boolean equal = false;
        if (value instanceof FontStyle) {
            if (this.value == ((FontStyle) value).value) {
                equal = true;
            } else {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Only 0 and 1 have names, Normal and Italic. Any other code, such as 2 or -1, prints
        // Invalid.
        String style = "Invalid";
        int value = this.value;
        if (FontStyle.isEqual(value, 0)) {
            style = "Normal";
        } else if (FontStyle.isEqual(value, 1)) {
            style = "Italic";
        }
        return style;
    }
}
