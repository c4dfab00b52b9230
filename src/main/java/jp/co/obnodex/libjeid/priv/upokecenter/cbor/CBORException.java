/*
 * Unchecked exception for CBOR errors; the two-argument constructor attaches the given exception
 * as the cause through initCause.
 */
package jp.co.obnodex.libjeid.priv.upokecenter.cbor;

public final class CBORException extends RuntimeException {
    public CBORException() {
    }

    public CBORException(String str, Exception exc) {
        super(str);
        initCause(exc);
    }

    public CBORException(String str) {
        super(str);
    }
}
