/*
 * A CornerSize given as a percentage of the shape's smaller side. The percentage is checked to lie
 * in 0 through 100 when the object is built, and equality and hashing follow it.
 */
package shape;

import checks.Preconditions;

import geometry.Size;

import unit.Density;

public final class PercentCornerSize implements CornerSize {

    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // Values outside [0, 100] go to Preconditions.fail. NaN passes this check because both
        // comparisons are false for it.
        if (percent < 0.0F || percent > 100.0F) {
            Preconditions.fail("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float toPx(long shapeSize, Density density) {
        // Only the smaller side of the packed size counts, and density is unused. 25 percent of a
        // smaller side of 200 gives 50 px.
        float height = Size.unpackHeight(shapeSize);
        return percent / 100.0F * Math.min(Size.unpackWidth(shapeSize), height);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PercentCornerSize)) {
            return false;
        }
        PercentCornerSize otherPercent = (PercentCornerSize) other;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, in line with
        // Float.hashCode.
        return Float.compare(percent, otherPercent.percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(percent);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + percent + "%)";
    }
}
