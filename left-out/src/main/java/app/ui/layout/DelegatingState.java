/*
 * Transition segment whose initial and target states are read afresh from the wrapped transition's
 * current segment on every call. It also carries a mutable alignment, a scatter map and a size
 * state starting at zero width and height.
 */
package app.ui.layout;

import app.core.LazyValue;
import app.modifier.Alignment;
import app.scatter.MutableScatterMap;
import app.scatter.ScatterDefaults;
import app.transition.Transition;
import app.transition.TransitionSegment;
import app.unit.IntSize;

public final class DelegatingState implements TransitionSegment {
    public final Transition delegate;
    public Alignment density;
    public final LazyValue valueState = androidx.compose.runtime.d_2.i(new IntSize(0L));
    public final MutableScatterMap cache = new MutableScatterMap();

    public DelegatingState(Transition delegate, Alignment density) {
        this.delegate = delegate;
        this.density = density;
        long[] emptyLongs = ScatterDefaults.EMPTY_LONG_ARRAY;
    }

    @Override
    public Object getInitialState() {
        return delegate.getSegment().getInitialState();
    }

    @Override
    public Object getTargetState() {
        return delegate.getSegment().getTargetState();
    }
}
