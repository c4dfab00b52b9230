/*
 * Holds a list of values, with a shared EMPTY instance backed by the empty list.
 */
package app.flags;

import java.util.List;

import app.collections.EmptyList;

public final class ValueList {

    public static final ValueList EMPTY = new ValueList(EmptyList.INSTANCE);

    public final List items;

    public ValueList(final List list) {
        this.items = list;
    }

}
