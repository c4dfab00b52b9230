/*
 * Reads an enum value packed into a bit range of an int flag word. The range is as wide as the
 * bits needed for the highest entry index. get extracts that number and returns the entry whose
 * getNumber matches it.
 */
package app.flags;

import app.fields.FlagField;
import app.proto.EnumEntry;

public final class EnumFlagField extends FlagField {

    public final EnumEntry[] entries;

    public EnumFlagField(int offset, EnumEntry[] entries) {
        super(offset, (byte) 0, bitWidth(entries), 1);
        this.entries = entries;
    }

    // Number of bits needed to hold the highest entry index.
    private static int bitWidth(EnumEntry[] entries) {
        int i = 1;
        if (entries == null) {
            throw new IllegalArgumentException("Argument for @NotNull parameter 'enumEntries' of kotlin/reflect/jvm/internal/impl/metadata/deserialization/Flags$EnumLiteFlagField.bitWidth must not be null");
        } else {
            // With 5 entries the highest index is 4 (binary 100), so the scan down from bit 31
            // stops at bit 2 and gives a width of 3. A single entry skips the scan and keeps a
            // width of 1.
            int i2 = entries.length - 1;
            if (i2 != 0) {
                int i3 = 31;
                while (true) {
                    if (i3 < 0) {
                        throw new IllegalStateException("Empty enum: " + entries.getClass());
                    } else if ((i2 & (1 << i3)) != 0) {
                        i = i3 + 1;
                        break;
                    } else {
                        i3--;
                    }
                }
            }
            return i;
        }
    }

    public final Object get(int i) {
        // Masks bitWidth bits starting at offset and shifts them down. With offset 2, width 3 and
        // i = 0b10100, the mask is 0b11100 and the result is 5.
        int i2 = (i & (((1 << this.bitWidth) - 1) << this.offset)) >> this.offset;
        EnumEntry[] values = this.entries;
        int i3 = 0;
        int length = values.length;
        while (true) {
            if (i3 < length) {
                EnumEntry entry = values[i3];
                if (entry.getNumber() == i2) {
                    return entry;
                }
                i3++;
            } else {
                // Null means no entry carries the extracted number.
                return null;
            }
        }
    }


}
