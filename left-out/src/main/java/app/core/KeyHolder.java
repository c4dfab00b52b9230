/*
 * Wraps a Key so that two holders are equal exactly when their keys are equal. The hash is the
 * key's hash times 31, so equal holders always hash alike.
 */
package app.core;

public final class KeyHolder {
    public final Key key;

    public KeyHolder(Key key) {
        this.key = key;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof KeyHolder) {
            Key otherKey = ((KeyHolder) other).key;
            if (this.key.equals(otherKey)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode() * 31;
    }
}
