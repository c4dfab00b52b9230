/*
 * Holds the two kinds of card authentication, each with the string it is sent as, and builds a
 * read-only lookup from that string back to its constant when the enum class is initialized.
 */
package app.nfc.commands;

import app.core.OaepSpecs;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public enum AuthType {
    DIGITAL_SIGNATURE("digital-signature"),
    USER_AUTHENTICATION("user-authentication");

    public static final Map<String, AuthType> byName;

    public final String wireName;

    static {
        // The keys are literals that repeat each constant's wireName, so a new constant needs a
        // matching entry here and a matching loop bound.
        Map.Entry[] entries = {
                new AbstractMap.SimpleEntry<>("digital-signature", DIGITAL_SIGNATURE),
                new AbstractMap.SimpleEntry<>("user-authentication", USER_AUTHENTICATION)};
        HashMap map = new HashMap<>(2);
        for (int i = 0; i < 2; i++) {
            Map.Entry entry = entries[i];
            Object key = entry.getKey();
            Objects.requireNonNull(key);
            Object value = entry.getValue();
            Objects.requireNonNull(value);
            // put returns the value it replaced, so a repeated key fails class initialization
            // instead of silently keeping only the later constant.
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException(OaepSpecs.concat(key, "duplicate key: "));
            }
        }
        byName = Collections.unmodifiableMap(map);
    }

    AuthType(String wireName) {
        this.wireName = wireName;
    }
}
