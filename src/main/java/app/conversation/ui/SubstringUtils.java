/*
 * Returns the first count characters of text, with count coerced into [0, length]. A count of 10
 * on "abc" gives "abc", a count of -2 gives an empty result, and a null text is returned unchanged
 * from the catch.
 */
package app.conversation.ui;

import kotlin.ranges.RangesKt;

public abstract class SubstringUtils {
    public static final String substringSafely(int count, String text) {
        try {
            int from = RangesKt.coerceIn(0, 0, text.length());
            int to = RangesKt.coerceIn(count, 0, text.length());
            return text.subSequence(from, to).toString();
        } catch (Exception e) {
            return text;
        }
    }
}
