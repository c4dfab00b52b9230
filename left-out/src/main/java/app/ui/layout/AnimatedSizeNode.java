/*
 * Layout node that measures its one child and reports either that size or an animated one.
 * Lookahead passes report the measured size directly. Other passes report and remember the
 * measured size when no animation spec is set, or the animation's current value when one is. The
 * child is placed by a SizePlacementLambda sized to the chosen result.
 */
package app.ui.layout;

import app.collections.EmptyMap;
import app.core.LazyValue;
import app.measure.Measurable;
import app.measure.MeasureResult;
import app.measure.MeasureScope;
import app.measure.Placeable;
import app.transition.AnimatedValue;
import app.transition.DeferredAnimation;
import app.unit.IntSize;

public final class AnimatedSizeNode extends DorveNoFieldConverter {
    public DeferredAnimation animationSpec;
    public DelegatingState sizeHolder;
    public long animatedSize;
    public LazyValue sizeState;

    @Override
    public void onAttach() {
        // Every attach resets the remembered size to a library constant before any measure runs.
        animatedSize = androidx.compose.animation.a_2.a;
    }

    @Override
    public MeasureResult measureContent(MeasureScope scope, Measurable measurable, long constraints) {
        Placeable measuredContent = measurable.measure(constraints);

        // Sizes are packed as width in the high 32 bits and height in the low 32 bits
        long finalSize;
        if (scope.isLookingAhead()) {
            // Example: width 120 and height 40 pack to 120L << 32 | 40, which is 515396075560.
            finalSize = (long) measuredContent.width << 32 | (long) measuredContent.height & 4294967295L;
        } else {
            if (animationSpec == null) {
                finalSize = (long) measuredContent.width << 32 | measuredContent.height & 4294967295L;
                // Ensure animated size is reset to new layout size
                animatedSize = finalSize;
            } else {
                long targetSize = (long) measuredContent.width << 32 | measuredContent.height & 4294967295L;
                AnimatedValue sizeAnim = animationSpec.animate(
                        new TargetSizeLambda(this, 0, targetSize),
                        new TargetSizeLambda(this, 1, targetSize)
                );
                finalSize = ((IntSize) sizeAnim.getValue()).packedValue;
                animatedSize = ((IntSize) sizeAnim.getValue()).packedValue;
            }
        }
        // The int cast keeps only the low 32 bits, so 515396075560 unpacks to width 120 and height
        // 40.
        int width = (int) (finalSize >> 32);
        int height = (int) (finalSize & 0xFFFFFFFF);
        SizePlacementLambda placeable = new SizePlacementLambda(this, measuredContent, finalSize);

        return scope.layout(width, height, EmptyMap.INSTANCE, placeable);
    }

    public AnimatedSizeNode(int flags) {
        super(flags);
    }
}
