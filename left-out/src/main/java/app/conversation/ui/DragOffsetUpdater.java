/*
 * Gesture callback that applies one zoom-and-pan step to shared state. It multiplies the current
 * scale by the gesture's factor and clamps it to [1, maxScale]. It then moves the stored offset by
 * the drag scaled with the new zoom. Finally it clamps each axis to a range derived from the
 * container size, width, height and zoom.
 */
package app.conversation.ui;

import app.core.AnimatableFloat;
import app.core.LazyValue;

import app.unit.IntOffset;

import app.geometry.Offset;

import app.base.Unit;

import app.ranges.MathUtils;

import app.functions.Function4;

public final class DragOffsetUpdater implements Function4 {
    public final float maxScale;
    public final int width;
    public final int height;
    public final AnimatableFloat scale;
    public final AnimatableFloat pivot;
    public final LazyValue offset;
    public final LazyValue containerSize;

    public DragOffsetUpdater(float maxScale,
                             int width,
                             int height,
                             LazyValue offset,
                             LazyValue containerSize,
                             AnimatableFloat scale,
                             AnimatableFloat pivot) {
        this.maxScale = maxScale;
        this.width = width;
        this.height = height;
        this.scale = scale;
        this.pivot = pivot;
        this.offset = offset;
        this.containerSize = containerSize;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4) {
        Offset drag = (Offset) p2;
        // The first argument is not read and the fourth is only unboxed; just the drag and the
        // scale factor matter.
        float gestureScale = (Float) p3;
        ((Float) p4).floatValue();

        // Example: scale 2.5 with factor 2 and maxScale 3 gives min(5, 3) = 3; factor 0.2 gives
        // max(0.5, 1) = 1.
        this.scale.snapTo(MathUtils.clamp(this.scale.value() * gestureScale, 1.0f, this.maxScale));

        this.pivot.snapTo(this.pivot.value());
        long offsetTime = ((Offset) this.offset.getValue()).packedValue;
        long packedDrag = drag.packedValue;
        // Read back after the snap, so the drag and the bounds below use the clamped zoom.
        float clampedTarget = this.scale.value();
        // Packed container size, with x in the high 32 bits and y in the low 32 bits as ints.
        long bounds = ((IntOffset) this.containerSize.getValue()).packedValue;
        long nextPos = Offset.plus(offsetTime,
                Offset.times(packedDrag, clampedTarget));

        long nextDrag = nextPos;
        int boundsHeight = (int)bounds;
        int constrainedWidth = this.width;
        int constrainedHeight = this.height;

        // Largest shift that still keeps the zoomed content inside the container
        float allowedX = ((int)(bounds >> 32) - (constrainedWidth - (int)(bounds >> 32)) / 2.0f) * (clampedTarget - 1) / 2.0f;
        // Example with container 1000 x 800, width 1000, height 800 and zoom 2: allowedX = 1000 *
        // 1 / 2 = 500 and allowedY = 400, so x stays in [-500, 500]. At zoom 1 both are 0 and the
        // offset is pinned to the origin.
        float allowedY = (boundsHeight - (constrainedHeight - boundsHeight) / 2.0f) * (clampedTarget - 1) / 2.0f;

        // min and max keep the lower bound at or below 0 and the upper bound at or above 0, so a
        // negative allowance collapses to [0, 0] instead of an inverted range.
        float limitedX = MathUtils.min(-allowedX, 0.0f);
        float limitedY = MathUtils.min(-allowedY, 0.0f);
        float rangeMaxX = MathUtils.max(allowedX, 0.0f);
        float rangeMaxY = MathUtils.max(allowedY, 0.0f);

        // Clamped axes are stored as raw float bits, x in the high word and y masked into the low
        // word, matching the packing read above.
        long gestureX = (long)Float.floatToRawIntBits(MathUtils.clamp(
                Float.intBitsToFloat((int)(nextDrag >> 32)), limitedX, rangeMaxX)) << 32;
        long gestureY = Float.floatToRawIntBits(MathUtils.clamp(
                Float.intBitsToFloat((int)(nextDrag & 0xFFFFFFFFL)), limitedY, rangeMaxY)) & 0xFFFFFFFFL;
        long gestureOffset = gestureX | gestureY;

        this.offset.setValue(new Offset(gestureOffset));
        return Unit.INSTANCE;
    }
}
