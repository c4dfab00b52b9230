package util;

import org.json.JSONObject;

/**
 * Reads an int option such as a colour, with a default when the key is missing or not a number.
 */
public final class SafeJsonGetter {
    private SafeJsonGetter() {
    }

    public static int getColor(final JSONObject options, final String key, final int defaultValue) {
        return options.optInt(key, defaultValue);
    }
}
