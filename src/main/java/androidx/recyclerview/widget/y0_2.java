package androidx.recyclerview.widget;

import java.io.ByteArrayOutputStream;

import util.ByteUtils;

/**
 * An ISO 7816-4 short command APDU: b CLA, c INS, d P1, e P2, f data (none when null), g Le
 * (none when negative; 0 and 256 are both sent as 00). f() gives the bytes sent to the card.
 */
public final class y0_2 {
    public int b;
    public int c;
    public int d;
    public int e;
    public byte[] f;
    public int g = -1;

    public byte[] f() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(b);
        out.write(c);
        out.write(d);
        out.write(e);
        if (f != null && f.length > 0) {
            out.write(f.length);
            out.write(f, 0, f.length);
        }
        if (g >= 0) {
            out.write(g & 0xFF);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return ByteUtils.toHex("", f());
    }
}
