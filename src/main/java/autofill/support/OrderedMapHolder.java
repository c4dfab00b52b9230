/*
 * Holds one insertion-ordered map, created empty with each instance.
 */
package autofill.support;

import java.util.LinkedHashMap;

public final class OrderedMapHolder {
    public final LinkedHashMap entries = new LinkedHashMap();
}
