package app.conversation.ui;

import app.ranges.MathUtils;

public abstract class SubstringUtils {
    /**
     * Returns the first count characters, clamped to the text. For example, count 5 on "abc" gives
     * "abc", and -2 gives "".
     */
    public static final String substringSafely(int count, String text) {
        try {
            int from = MathUtils.clamp(0, 0, text.length());
            int to = MathUtils.clamp(count, 0, text.length());
            return text.subSequence(from, to).toString();
        } catch (Exception e) {
            return text;
        }
    }
}
