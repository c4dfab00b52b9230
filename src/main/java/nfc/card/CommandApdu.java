package nfc.card;

import java.io.ByteArrayOutputStream;

import util.ByteUtils;

/**
 * An ISO 7816-4 short command APDU: cla, ins, p1, p2, data (none when null), le (none when
 * negative; 0 and 256 are both sent as 00). toBytes() gives the bytes sent to the card.
 */
public final class CommandApdu {
    public int cla;
    public int ins;
    public int p1;
    public int p2;
    public byte[] data;
    public int le = -1;

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(cla);
        out.write(ins);
        out.write(p1);
        out.write(p2);
        if (data != null && data.length > 0) {
            out.write(data.length);
            out.write(data, 0, data.length);
        }
        if (le >= 0) {
            out.write(le & 0xFF);
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return ByteUtils.toHex("", toBytes());
    }
}
