/*
 * Holds a packed IntSize in a state object, starting at zero.
 */
package app.ui.layout;

import app.core.LazyValue;
import app.unit.IntSize;

public final class SizeHolder implements MeasuredSizeOwner {
    public final LazyValue size = androidx.compose.runtime.d_2.i(new IntSize(0L));
}
