/*
 * Empty abstract type; extending it is one way to implement Visitor.
 */
package reflection;

import javamodel.Visitor;

public abstract class VisitorBase implements Visitor {
}
