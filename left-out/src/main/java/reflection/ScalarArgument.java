/*
 * Argument element that holds any other value as a plain Object beside its name.
 */
package reflection;

import javamodel.ArgumentElement;

import names.Identifier;

public final class ScalarArgument extends AbstractArgument implements ArgumentElement {
    public final Object value;

    public ScalarArgument(Identifier name, Object value) {
        super(name);
        this.value = value;
    }
}
