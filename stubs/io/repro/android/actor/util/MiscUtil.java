/*
 * Stand-in for the Repro SDK's io.repro.android.actor.util.MiscUtil (SDK not served): the map helpers
 * that the chunk uploader and events call.
 */
package io.repro.android.actor.util;

import java.util.Map;
import java.util.Objects;

public final class MiscUtil {
    private MiscUtil() {
    }

    /** Whether the map holds the key with a value equal to the given one. */
    public static boolean containsValueWhichIsEqualTo(Map<String, Object> map, String key, Object value) {
        return map.containsKey(key) && Objects.equals(map.get(key), value);
    }

    /** The map on one line: {a: 1, b: "x"}. */
    public static String mapPrettyPrintSingleLine(Map<String, Object> map) {
        StringBuilder out = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (out.length() > 1) {
                out.append(", ");
            }
            Object value = entry.getValue();
            out.append(entry.getKey()).append(": ").append(value instanceof String ? "\"" + value + "\"" : String.valueOf(value));
        }
        return out.append('}').toString();
    }
}
