/*
 * Pointer input handler that wires zoom-and-drag handling to a gesture detector. Each invocation
 * builds a DragValueAdapter over the scale animatable and a DragOffsetUpdater that shares the same
 * scale, pivot, offset and container-size state. It then runs GestureDetector.detectGestures with
 * both helpers inside a DragGestureBlock.
 */
package app.conversation.ui;

import app.core.AnimatableFloat;
import app.core.LazyValue;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.chat.handlers.DragValueAdapter;

import app.conversation.DragGestureBlock;

import app.gestures.GestureDetector;

import app.input.PointerInputScope;

import app.base.Unit;

import app.continuation.Continuation2;

import app.intrinsics.CoroutineState;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final AnimatableFloat scale;
    public final float maxScale;
    public final int width;
    public final int height;
    public final AnimatableFloat pivot;
    public final LazyValue offset;
    public final LazyValue containerSize;

    public DragGestureHandler(float maxScale,
            int width,
            int height,
            LazyValue offset,
            LazyValue containerSize,
            AnimatableFloat scale,
            AnimatableFloat pivot) {
        this.scale = scale;
        this.maxScale = maxScale;
        this.width = width;
        this.height = height;
        this.pivot = pivot;
        this.offset = offset;
        this.containerSize = containerSize;
    }

    @Override
    public Object invoke(PointerInputScope pointerInputScope, Continuation2 completion) {
        // The same scale animatable goes to both helpers, so they work on one shared zoom value.
        DragValueAdapter canDrag = new DragValueAdapter(this.scale, 8);
        DragOffsetUpdater onDrag = new DragOffsetUpdater(
                this.maxScale, this.width, this.height,
                this.offset, this.containerSize, this.scale, this.pivot);

        Object result = GestureDetector.detectGestures(pointerInputScope,
                new DragGestureBlock(true, false, canDrag, onDrag, null), completion);

        // A suspended marker must be passed straight back so the caller suspends. Any other result
        // means detection finished, and Unit is returned.
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
