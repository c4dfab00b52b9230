/*
 * Turns a corner size into pixels from a packed shape size and a density.
 */
package shape;

import unit.Density;

public interface CornerSize {

    float toPx(long shapeSize, Density density);
}
