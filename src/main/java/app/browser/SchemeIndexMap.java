package app.browser;

/**
 * The switch map of CryptosystemPlugin's scheme enum: ordinal to case number.
 */
public final class SchemeIndexMap {

    public static final int[] mapping = {1, 2, 3};

    private SchemeIndexMap() {
    }
}
