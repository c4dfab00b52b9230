package collections;

import java.util.HashMap;

/**
 * A map of strings to strings.
 */
public class StringMap extends HashMap<String, String> {
}
