/*
 * Pairs a getter Method with a setter Method and stores both exactly as given.
 */
package reflection;

import java.lang.reflect.Method;

public final class MethodPair {
    public final Method getter;

    public final Method setter;

    public MethodPair(Method getter, Method setter) {
        this.getter = getter;
        this.setter = setter;
    }
}
