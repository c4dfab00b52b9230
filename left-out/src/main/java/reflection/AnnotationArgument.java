/*
 * Argument element whose value is an annotation instance, stored together with the argument's
 * name.
 */
package reflection;

import java.lang.annotation.Annotation;

import javamodel.ArgumentElement;

import names.Identifier;

public final class AnnotationArgument extends AbstractArgument implements ArgumentElement {
    public final Annotation value;

    public AnnotationArgument(Identifier name, Annotation value) {
        super(name);
        this.value = value;
    }
}
