package tlv;

import java.nio.charset.StandardCharsets;

/**
 * One BER-TLV element read by nfc.card.ApduResponse.readTlv: tag class (top two bits of the first
 * byte), tag number and value.
 */
public final class TlvEntry {
    public byte tagClass;
    public int tag;
    public byte[] value;

    public String asString() {
        return new String(value, StandardCharsets.UTF_8);
    }
}
