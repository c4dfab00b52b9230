/*
 * Base for named argument elements; each subclass adds a typed value beside this name.
 */
package reflection;

import javamodel.ArgumentElement;

import names.Identifier;

public abstract class AbstractArgument implements ArgumentElement {
    public final Identifier name;

    public AbstractArgument(Identifier name) {
        this.name = name;
    }
}
