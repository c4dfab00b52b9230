/*
 * Keeps one boolean in a state object seeded from the constructor, and returns itself as its
 * parent data.
 */
package app.ui.layout;

import app.core.LazyValue;
import app.measure.ParentDataHolder;

public final class BooleanStateHolder implements ParentDataHolder {
    public final LazyValue state;

    public BooleanStateHolder(boolean initialState) {
        state = androidx.compose.runtime.d_2.i(initialState);
    }

    @Override
    public Object parentData() {
        return this;
    }
}
