/*
 * Holder class whose private constructor stops it from being instantiated.
 */
package jp.co.obnodex.libjeid;

public final class ResourceIds {
    private ResourceIds() {
    }
}
