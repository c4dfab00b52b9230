/*
 * Represents a card reply in one of two forms. Kind 0 is built by the reader and holds the two
 * status bytes in sw1 and sw2 with the payload in data. Kind 1 wraps a byte array for readTlv,
 * which reuses sw1 as a read cursor and sw2 as the end limit.
 */
package nfc.card;

import java.io.IOException;
import java.util.Arrays;

import tlv.TlvEntry;

import text.StringUtils;

import util.ByteUtils;

public final class ApduResponse {
    public byte[] data;
    public int sw1;
    public int sw2;
    public final int kind;

    public ApduResponse() {
        this.kind = 0;
    }

    /**
     * Starts the cursor at 0 with the limit at the array length, so readTlv walks the whole
     * buffer.
     */
    public ApduResponse(byte[] responseData) {
        this.kind = 1;
        this.data = responseData;
        this.sw1 = 0;
        this.sw2 = responseData.length;
    }

    public final int statusWord() {
        // For example, sw1 0x6A and sw2 0x82 give 0x6A82.
        return (this.sw1 << 8) | this.sw2;
    }

    public final boolean isSuccess() {
        // Only 0x9000 counts as success; any other status word, including warnings, returns false.
        return this.sw1 == 0x90 && this.sw2 == 0;
    }

    // Reads the next TLV element from data, using sw1 as position and sw2 as limit
    public TlvEntry readTlv() throws IOException {
        if (this.sw1 >= this.sw2) {
            return null;
        }
        int index = this.sw1;
        this.sw1 = index + 1;
        int firstByte = this.data[index] & 0xFF;
        // The top two bits of the first byte give the tag class.
        byte tagClass = (byte) ((firstByte >> 6) & 0x3);
        int tag = firstByte & 0x1F;
        // A low-five-bits value of 31 marks a long tag form, but only the single following byte is
        // taken as the tag number.
        if (tag == 31) {
            this.sw1++;
            tag = this.data[this.sw1 - 1] & 0xFF;
        }
        if (this.sw1 >= this.sw2) {
            throw new IOException("no length");
        }
        int lengthIndex = this.sw1;
        this.sw1 = lengthIndex + 1;
        int lengthByte = this.data[lengthIndex] & 0xFF;
        // A zero tag followed by a zero length is treated like reaching the end, so null is
        // returned.
        if (firstByte == 0 && lengthByte == 0) {
            return null;
        }
        int length;
        // In the long form only a two-byte length is accepted, so 0x82 0x01 0x00 gives 256; 0x81
        // or 0x83 throws.
        if ((lengthByte & 0x80) != 0) {
            int bytesInLength = lengthByte & 0x7F;
            if (bytesInLength != 2) {
                throw new IOException(StringUtils.concat(bytesInLength, "unexpected length of length: "));
            }
            length = 0;
            for (int i = 0; i < bytesInLength; i++) {
                int idx = this.sw1++;
                length = (length << 8) + (this.data[idx] & 0xFF);
            }
        } else {
            length = lengthByte & 0x7F;
        }
        // If the length runs past the end of data, copyOfRange pads the value with zeros and the
        // cursor moves beyond sw2, so the next call returns null.
        byte[] value = Arrays.copyOfRange(this.data, this.sw1, this.sw1 + length);
        this.sw1 += length;
        TlvEntry tlv = new TlvEntry();
        tlv.tagClass = tagClass;
        tlv.tag = tag;
        tlv.value = value;
        return tlv;
    }

    @Override
    public final String toString() {
        // Kind 1 buffers have no meaningful status bytes, so they fall back to Object.toString.
        switch (this.kind) {
            case 0:
                int sw2Val = this.sw2;
                int sw1Val = this.sw1;
                if (this.data != null && this.data.length != 0) {
                    return String.format("SW1=%02X SW2=%02X DATA=%s", sw1Val, sw2Val,
                            ByteUtils.toHex("", this.data));
                }
                return String.format("SW1=%02X SW2=%02X", sw1Val, sw2Val);
            default:
                return super.toString();
        }
    }
}
