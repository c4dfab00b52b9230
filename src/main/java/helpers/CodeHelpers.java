package helpers;

import java.util.List;

/**
 * Small helpers of the app build.
 */
public final class CodeHelpers {
    private CodeHelpers() {
    }

    // The element at position from the end of the list, 1 being the last.
    public static Object getFromEnd(int position, List list) {
        return list.get(list.size() - position);
    }
}
