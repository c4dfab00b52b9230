/*
 * Supplies an interval as a long, a Context and a hash string.
 */
package app.browser;

import android.content.Context;

public interface IntervalProvider {
    long getInterval();

    Context getContext();

    String getHash();
}
