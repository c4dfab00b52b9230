/*
 * Exposes the shared DefaultStyles singleton as a constant of this interface.
 */
package entries;

public interface ComposeLocals {
    DefaultStyles INSTANCE = DefaultStyles.INSTANCE;
}
