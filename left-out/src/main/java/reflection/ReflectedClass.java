/*
 * Wraps a Java Class as a TypeElement: getType returns that same Class, and getAnnotations returns
 * an empty list whatever the class carries.
 */
package reflection;

import java.lang.reflect.Type;
import java.util.Collection;

import javamodel.TypeElement;

import lists.EmptyList;

public final class ReflectedClass extends MapsKt implements TypeElement {
    public final Class javaClass;

    public ReflectedClass(Class javaClass) {
        this.javaClass = javaClass;
    }

    @Override
    public final Type getType() {
        return this.javaClass;
    }

    @Override
    public final Collection getAnnotations() {
        // Returns the shared EmptyList instance, not a fresh list.
        return EmptyList.INSTANCE;
    }
}
