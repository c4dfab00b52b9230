/*
 * Value object for a placeholder: a packed size plus a vertical alignment fixed at 3 and animation
 * fixed at true. Equality, hash and text are all built from those three fields.
 */
package app.ui.placeholder;

import app.geometry.Size;
import app.textlayout.VerticalAlign;
import app.util.DataClassSupport;

public final class PlaceholderConfig {
    public final long size;

    public final int verticalAlign = 3;

    public final boolean animate = true;

    public PlaceholderConfig(long size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaceholderConfig)) {
            return false;
        }
        PlaceholderConfig other = (PlaceholderConfig) obj;
        if (!Size.areEqual(this.size, other.size)) {
            return false;
        }
        if (!VerticalAlign.areEqual(this.verticalAlign, other.verticalAlign)) {
            return false;
        }
        return this.animate == other.animate;
    }

    @Override
    public int hashCode() {
        // Equal configs give equal hashes because every input here is a field that equals
        // compares.
        return Boolean.hashCode(this.animate) + DataClassSupport.hashCombine(this.verticalAlign, Long.hashCode(this.size) * 31, 31);
    }

    @Override
    public String toString() {
        long packedSize = this.size;
        String alignText = VerticalAlign.asString(this.verticalAlign);
        // Produces text of the form PlaceholderConfig(size=..., verticalAlign=..., animate=true),
        // formatting size and alignment through their own helpers.
        StringBuilder builder = DataClassSupport.newBuilder("PlaceholderConfig(size=", Size.asString(packedSize), ", verticalAlign=", alignText, ", animate=");
        builder.append(this.animate);
        builder.append(")");
        String result = builder.toString();
        return result;
    }
}
