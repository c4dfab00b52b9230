/*
 * A CornerSize with a fixed size that the density converts to pixels, the same for every shape.
 */
package shape;

import unit.Density;
import unit.DpEquality;

public final class AbsoluteCornerSize implements CornerSize {

    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float toPx(long shapeSize, Density density) {
        // The result depends only on size and density; shapeSize plays no part.
        return density.toPx(size);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof AbsoluteCornerSize)) {
                return false;
            }
            AbsoluteCornerSize otherCorner = (AbsoluteCornerSize) other;
            // Two distinct instances are equal when DpEquality.isEqual accepts their sizes. The
            // same object is equal without any check.
            if (!DpEquality.isEqual(size, otherCorner.size)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(size);
    }

    @Override
    public final String toString() {
        return "CornerSize(size = " + size + ".dp)";
    }
}
