/*
 * A conversation item that holds only a timestamp. Its content type is the fixed string
 * "DorveNoReceipt", and its key is unique to each instance.
 */
package entries;

import java.util.UUID;

public final class DorveNoReceipt implements ConversationItem {
    public final long timestamp;

    public final String keyId;

    public DorveNoReceipt(long timestamp) {
        this.timestamp = timestamp;
        // A new random suffix is made on each construction, so equal timestamps never give the
        // same key.
        this.keyId = "DorveNoReceipt-" + UUID.randomUUID();
    }

    @Override
    public final String getContentType() {
        return "DorveNoReceipt";
    }

    @Override
    public final String getKeyId() {
        return keyId;
    }

    @Override
    public final long getTimestamp() {
        return timestamp;
    }
}
