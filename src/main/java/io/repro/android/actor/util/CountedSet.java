/*
 * Keeps a counter per element in a HashMap: an element never added reads as zero, and counts only
 * grow until resetAllCounters clears all of them.
 */
package io.repro.android.actor.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how many times each element has been added.
 */
public class CountedSet <T> {

    private Map<T, Integer> countmap;
    /**
     * The same boxed value is stored for every first increment.
     */
    private static Integer ONE = 1;

    public CountedSet() {
        countmap = new HashMap<T, Integer>();
    }
    public CountedSet(int reserve) {
        countmap = new HashMap<T, Integer>(reserve);
    }

    public int getCountOf(T t) {
        Integer it = countmap.get(t);
        return it == null ? 0 : it;
    }

    public void increment(T t) {
        Integer it = countmap.get(t);
        if (it == null) {
            countmap.put(t, ONE);
        } else {
            countmap.put(t, it + 1);
        }
    }

    public void resetAllCounters() {
        countmap.clear();
    }
}
