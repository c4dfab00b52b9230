package reflection;

import javamodel.ArgumentElement;

import names.Identifier;

/**
 * Argument element whose value is a Class, paired with its name.
 */
public final class ClassArgument extends AbstractArgument implements ArgumentElement {
    /**
     * Stores the Class value exactly as given.
     */
    public final Class value;

    public ClassArgument(Identifier name, Class value) {
        super(name);
        this.value = value;
    }
}
