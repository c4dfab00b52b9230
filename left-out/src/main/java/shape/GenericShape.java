/*
 * A Shape whose outline comes from a PathBuilder. createOutline makes a fresh path, lets the
 * builder draw into it for the size and layout direction, closes it and wraps it in a PathOutline.
 * Equality compares builders.
 */
package shape;

import drawing.PathBuilder;

import geometry.Size;

import graphics.Outline;
import graphics.Path;
import graphics.PathFactory;
import graphics.PathOutline;
import graphics.Shape;

import unit.Density;
import unit.LayoutDirection;

public final class GenericShape implements Shape {

    public final PathBuilder outlineBuilder;

    public GenericShape(PathBuilder outlineBuilder) {
        this.outlineBuilder = outlineBuilder;
    }

    @Override
    public final Outline createOutline(long size, LayoutDirection layoutDirection, Density density) {
        Path path = PathFactory.create();
        // The packed size is wrapped in a Size before it reaches the builder. Density is not
        // passed on.
        outlineBuilder.invoke(path, new Size(size), layoutDirection);
        path.nativePath.close();
        return new PathOutline(path);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        GenericShape otherIos;
        if (other instanceof GenericShape) {
            otherIos = (GenericShape) other;
        } else {
            otherIos = null;
        }
        PathBuilder outlineBuilder;
        if (otherIos != null) {
            outlineBuilder = otherIos.outlineBuilder;
        } else {
            outlineBuilder = null;
        }
        // Builders are compared by reference, not with equals. An object of any other type reaches
        // this check with null.
        if (outlineBuilder != this.outlineBuilder) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.outlineBuilder.hashCode();
    }
}
