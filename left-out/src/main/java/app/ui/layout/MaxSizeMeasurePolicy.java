/*
 * Measure policy that sizes a box as wide as the widest child and as tall as the tallest, leaving
 * placement to a ListLambda. Every child is measured with the same incoming constraints, and the
 * four intrinsic queries use the same largest-child rule. The measured size is also written to the
 * shared SizeHolder, where lookahead results take over once any lookahead pass has run.
 */
package app.ui.layout;

import app.collections.EmptyMap;
import app.collections.ListUtils;
import app.core.MutableStateImpl;
import app.lambda.ListLambda;
import app.measure.IntrinsicMeasureScope;
import app.measure.Measurable;
import app.measure.MeasurePolicy;
import app.measure.MeasureResult;
import app.measure.MeasureScope;
import app.measure.Placeable;
import app.unit.IntSize;

import java.util.ArrayList;
import java.util.List;

public final class MaxSizeMeasurePolicy implements MeasurePolicy {
    public final SizeHolder sizeHolder;
    /**
     * Set by the first lookahead pass and never reset, so later normal passes stop writing the
     * size.
     */
    public boolean hasMeasured = false;

    public MaxSizeMeasurePolicy(SizeHolder animationSize) {
        sizeHolder = animationSize;
    }

    @Override
    public MeasureResult measureAll(MeasureScope scope, List measurables, long constraints) {
        List placeables = new ArrayList(measurables.size());
        int maxWidth = 0;
        int maxHeight = 0;
        int count = measurables.size();
        // Example: children of 100x20 and 60x50 give a 100x50 box, with its width and height
        // coming from different children.
        for (int index = 0; index < count; index++) {
            Placeable placeable = ((Measurable) measurables.get(index)).measure(constraints);
            maxWidth = Math.max(maxWidth, placeable.width);
            maxHeight = Math.max(maxHeight, placeable.height);
            placeables.add(placeable);
        }
        boolean isLookingAhead = scope.isLookingAhead();

        // Lookahead passes always write; a normal pass writes only while no lookahead has been
        // seen, so layouts without lookahead update the holder on every measure.
        if (isLookingAhead) {
            // Width sits in the high 32 bits, so 100 by 50 stores 100L << 32 | 50; masking height
            // with 0xffffffffL keeps its sign bits out of the width half.
            hasMeasured = true;
            ((MutableStateImpl) sizeHolder.size).setValue(new IntSize(0xffffffffL & maxHeight | (long) maxWidth << 32));
        } else if (!hasMeasured) {
            ((MutableStateImpl) sizeHolder.size).setValue(new IntSize(0xffffffffL & maxHeight | (long) maxWidth << 32));
        }
        ListLambda content = new ListLambda(
                3,
                placeables
        );
        // With no children, both the box and the written size are 0 by 0.
        return scope.layout(maxWidth, maxHeight, EmptyMap.INSTANCE, content);
    }

    @Override
    public int minIntrinsicWidth(IntrinsicMeasureScope scope, List list, int i) {
        // No children answer 0, matching the empty box from measureAll.
        if (list.isEmpty()) {
            return 0;
        }
        // Seeds the maximum from child 0 and scans indexes 1 to lastIndex; a single child skips
        // the loop, and answers 30, 80 and 50 yield 80.
        int max = ((Measurable) list.get(0)).minIntrinsicWidth(i);
        int lastIndex = ListUtils.lastIndex(list);
        if (1 <= lastIndex) {
            int index = 1;
            while (true) {
                int value = ((Measurable) list.get(index)).minIntrinsicWidth(i);
                if (value > max) {
                    max = value;
                }
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        return max;
    }

    @Override
    public int minIntrinsicHeight(IntrinsicMeasureScope scope, List list, int i) {
        if (list.isEmpty()) {
            return 0;
        }
        // Runs the same scan over minimum intrinsic heights, passing i to each child unchanged.
        int max = ((Measurable) list.get(0)).minIntrinsicHeight(i);
        int lastIndex = ListUtils.lastIndex(list);
        if (1 <= lastIndex) {
            int index = 1;
            while (true) {
                int value = ((Measurable) list.get(index)).minIntrinsicHeight(i);
                if (value > max) {
                    max = value;
                }
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        return max;
    }

    @Override
    public int maxIntrinsicWidth(IntrinsicMeasureScope scope, List list, int i) {
        if (list.isEmpty()) {
            return 0;
        }
        int max = ((Measurable) list.get(0)).maxIntrinsicWidth(i);
        int lastIndex = ListUtils.lastIndex(list);
        if (1 <= lastIndex) {
            int index = 1;
            while (true) {
                int value = ((Measurable) list.get(index)).maxIntrinsicWidth(i);
                if (value > max) {
                    max = value;
                }
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        return max;
    }

    @Override
    public int maxIntrinsicHeight(IntrinsicMeasureScope scope, List list, int i) {
        if (list.isEmpty()) {
            return 0;
        }
        int max = ((Measurable) list.get(0)).maxIntrinsicHeight(i);
        int lastIndex = ListUtils.lastIndex(list);
        if (1 <= lastIndex) {
            int index = 1;
            while (true) {
                int value = ((Measurable) list.get(index)).maxIntrinsicHeight(i);
                if (value > max) {
                    max = value;
                }
                if (index == lastIndex) {
                    break;
                }
                index++;
            }
        }
        return max;
    }
}
