/*
 * Pairs a loaded value with a flag that tells AndroidFontLoader whether the value may be returned
 * from its cache and stored in it.
 */
package app.font;

import app.core.LoadingState;

public final class CacheableResult implements LoadingState {
    public final boolean cacheable;
    public final Object value;

    public CacheableResult(Object value, boolean cacheable) {
        this.value = value;
        this.cacheable = cacheable;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }
}
