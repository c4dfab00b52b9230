/*
 * Reads the single bit at this field's offset in a packed int flag word as a Boolean; for example,
 * with offset 3, flags 0b1000 gives true and 0b0111 gives false.
 */
package app.flags;

import app.fields.FlagField;

public final class BooleanFlagField extends FlagField {
    public BooleanFlagField(int offset, byte kind, int bitWidth, int modulus) {
        super(offset, kind, bitWidth, modulus);
    }

    public final Boolean get(int flags) {
        return (flags & 1 << offset) != 0;
    }


}
