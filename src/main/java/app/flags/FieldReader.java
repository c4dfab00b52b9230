/*
 * Reads a string, a label or a flag by integer index.
 */
package app.flags;

public interface FieldReader {

    String getString(int i);

    String getLabel(int i);

    boolean hasFlag(int i);


}
