/*
 * Exposes a constant default flag value of zero to other classes.
 */
package nfc.card;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class ReaderConstants {
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
        new BouncyCastleProvider();
    }
}
