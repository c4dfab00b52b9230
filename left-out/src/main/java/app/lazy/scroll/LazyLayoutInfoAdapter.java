/*
 * Adapts a LazyListState to the CreateContinuation interface by reading the state's layout info
 * and scroll position on every call and forwarding scroll requests to it. Only the wrapped state
 * is held, so each result reflects that state at the moment of the call.
 */
package app.lazy.scroll;

import app.base.Unit;

import app.gestures.Orientation;

import app.intrinsics.CoroutineState;

import app.lazy.semantics.CountContinuation;
import app.lazy.semantics.CreateContinuation;

import app.semantics.IntSize;

public final class LazyLayoutInfoAdapter implements CreateContinuation {
    public final LazyListState state;

    public LazyLayoutInfoAdapter(LazyListState state) {
        this.state = state;
    }

    @Override // app.lazy.semantics.CreateContinuation
    public int firstVisibleIndex() {
        LazyListState listState = this.state;
        // The layout size is a packed long: vertical lists take its low 32 bits, other
        // orientations its high 32 bits.
        return (int) (listState.layoutInfo().orientation == Orientation.Vertical
                ? listState.layoutInfo().size() & 4294967295L
                : listState.layoutInfo().size() >> 32);
    }

    @Override // app.lazy.semantics.CreateContinuation
    public float scrollPosition() {
        LazyListState listState = this.state;
        // Each passed item counts as 500 plus the current offset, so index 3 with offset 20 gives
        // 1520.
        return listState.scrollPosition.offset()
                + listState.scrollPosition.index() * 500;
    }

    @Override // app.lazy.semantics.CreateContinuation
    public int extraPadding() {
        LazyListState listState = this.state;
        // Paddings on both sides are summed.
        return listState.layoutInfo().afterContentPadding
                + listState.layoutInfo().beforeContentPadding;
    }

    @Override // app.lazy.semantics.CreateContinuation
    public float approximatePosition() {
        LazyListState listState = this.state;
        int itemIdx = listState.scrollPosition.index();
        int itemOffset = listState.scrollPosition.offset();
        // When forward scrolling is still possible, 100 is added, so index 3 with offset 20 yields
        // 1620 instead of 1520.
        if (listState.canScrollForward()) {
            itemOffset += 100;
        }
        return itemIdx * 500 + itemOffset;
    }

    @Override // app.lazy.semantics.CreateContinuation
    public IntSize viewportSize() {
        return new IntSize(-1, -1);
    }

    @Override // app.lazy.semantics.CreateContinuation
    public Object scrollToIndex(int index, CountContinuation countContinuation) {
        Object obj = LazyListState.scrollToItem(this.state, index, countContinuation);
        if (obj == CoroutineState.COROUTINE_SUSPENDED) {
            // A suspended scroll is handed back unchanged so the caller suspends too. Any other
            // result completes with Unit.
            return obj;
        }
        return Unit.INSTANCE;
    }
}
