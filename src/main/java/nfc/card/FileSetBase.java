/*
 * Collects named byte arrays and serializes them as a CBOR map with two keys. Under "#" it writes
 * a metadata map holding a version number, the read time and a SHA-256 digest of the contents.
 * Under "/" it writes the entries themselves. Entries are added with addEntry before encode is
 * called, and the timestamp is fixed when the object is constructed.
 */
package nfc.card;

import com.upokecenter.cbor.CBOREncodeOptions;
import com.upokecenter.cbor.CBORObject;

import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class FileSetBase {
    public Date timestamp;
    /**
     * This maps filenames to byte arrays and keeps insertion order, which decides the order of the
     * "/" map.
     */
    public final LinkedHashMap entries;

    static {
        new BouncyCastleProvider();
    }

    public FileSetBase() {
        this.timestamp = new Date();
        this.entries = new LinkedHashMap();
    }

    // SHA-256 over all entry values, in sorted key order
    public final byte[] computeHash() throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            LinkedHashMap entries = this.entries;
            Object[] array = entries.keySet().toArray();
            // Keys are sorted so the digest does not depend on insertion order; entries "b" and
            // "a" are hashed as a then b. Only the values are hashed, not the names.
            Arrays.sort(array);
            for (Object obj : array) {
                digest.update((byte[]) entries.get((String) obj));
            }
            return digest.digest();
        } catch (Exception e) {
            // Checked failures from the algorithm lookup are wrapped; a non-byte[] value would
            // also end up here as an IOException.
            throw new IOException(e);
        }
    }

    public byte[] encode() throws IOException {
        CBORObject rootTlv = CBORObject.NewMap();
        CBORObject metadata = CBORObject.NewMap();
        metadata.Set("VERSION", 2);
        String dateStr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(timestamp);
        // The Z pattern gives an offset such as +0900, so a colon is inserted two characters from
        // the end to give +09:00. Tag 0 is the CBOR tag for a standard date-time string.
        metadata.Set("READ_DATE", CBORObject.FromObjectAndTag(new StringBuilder(dateStr).insert(dateStr.length() - 2, ':').toString(), 0));
        try {
            metadata.Set("SHA256", computeHash());
        } catch (Exception e) {
            throw new IOException(e);
        }
        rootTlv.Set("#", metadata);

        CBORObject fileEntries = CBORObject.NewMap();
        LinkedHashMap entries = this.entries;
        for (String key : (Set<String>) entries.keySet()) {
            fileEntries.Set(key, entries.get(key));
        }
        rootTlv.Set("/", fileEntries);

        return rootTlv.EncodeToBytes(CBOREncodeOptions.Default);
    }

    public final void addEntry(String filename, byte[] data) {
        // A repeated filename replaces the earlier bytes but keeps its original position in the
        // order.
        this.entries.put(filename, data);
    }
}
