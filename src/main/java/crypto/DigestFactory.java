/*
 * Each instance holds its own new SHA-256 MessageDigest, exposed only as an Object.
 */
package crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A new SHA-256 MessageDigest in digest.
 */
public final class DigestFactory {
    public final Object digest;

    public DigestFactory() {
        try {
            this.digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to support SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
