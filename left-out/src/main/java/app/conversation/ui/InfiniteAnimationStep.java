/*
 * Step callback that doubles a progress animatable, clamped between 1 and targetValue. Once
 * progress has passed 1, it instead resets progress to 1 and zeroes the offset and the offset
 * progress.
 */
package app.conversation.ui;

import app.base.Unit;

import app.core.AnimatableFloat;
import app.core.LazyValue;

import app.geometry.Offset;

import app.ranges.MathUtils;

import app.functions.Invocable;

public final class InfiniteAnimationStep implements Invocable {
    public final LazyValue offset;
    public final float targetValue;
    public final AnimatableFloat progress;
    public final AnimatableFloat offsetProgress;

    public InfiniteAnimationStep(float targetValue,
                                 AnimatableFloat progress,
                                 AnimatableFloat offsetProgress,
                                 LazyValue offset) {
        this.targetValue = targetValue;
        this.progress = progress;
        this.offsetProgress = offsetProgress;
        this.offset = offset;
    }

    @Override
    public Object invoke() {
        AnimatableFloat animProgress = this.progress;
        float current = animProgress.value();
        // Example with targetValue 3: progress 1 doubles to 2. The next call sees 2 > 1 and resets
        // to 1, so once started the calls alternate between 1 and 2.
        if (current > 1.0f) {
            this.offsetProgress.snapTo(0.0f);
            this.offset.setValue(new Offset(0L));
            animProgress.snapTo(1.0f);
        } else {
            animProgress.snapTo(
                    MathUtils.clamp(current * 2, 1.0f, this.targetValue));
        }
        return Unit.INSTANCE;
    }
}
