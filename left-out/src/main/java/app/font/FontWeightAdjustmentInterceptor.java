/*
 * A font resolve interceptor that shifts each requested weight by a fixed adjustment before
 * AndroidFontLoader builds its request. Two instances are equal, and hash alike, when their
 * adjustments match.
 */
package app.font;

import ranges.MathUtils;

public final class FontWeightAdjustmentInterceptor implements FontResolveInterceptor {
    public final int weightAdjustment;

    public FontWeightAdjustmentInterceptor(int weightAdjustment) {
        this.weightAdjustment = weightAdjustment;
    }

    @Override
    public final FontWeight adjustWeight(FontWeight fontWeight) {
        int adjustment = this.weightAdjustment;
        // Both 0 and Integer.MAX_VALUE mean no adjustment, and the same FontWeight object comes
        // back.
        if (adjustment != 0 && adjustment != Integer.MAX_VALUE) {
            // The sum is clamped to 1..1000. For example, 400 plus 300 gives 700, 900 plus 300
            // gives 1000, and 400 minus 500 gives 1.
            return new FontWeight(MathUtils.clamp(fontWeight.value + adjustment, 1, 1000));
        }
        return fontWeight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FontWeightAdjustmentInterceptor)) {
            return false;
        }
        return this.weightAdjustment == ((FontWeightAdjustmentInterceptor) other).weightAdjustment;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.weightAdjustment);
    }

    @Override
    public final String toString() {
        return androidx.fragment.app.r_2.s(new StringBuilder("AndroidFontResolveInterceptor(fontWeightAdjustment="), this.weightAdjustment, ')');
    }
}
