/*
 * Holds entries in a LinkedHashMap, so iteration follows insertion order.
 */
package app.ui.placeholder;

import java.util.LinkedHashMap;

public final class PlaceholderCache {
    public final LinkedHashMap entries = new LinkedHashMap();
}
