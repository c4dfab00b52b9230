/*
 * A font family identified by a name such as sans-serif; toString returns the separate display
 * name rather than that name.
 */
package app.font;

public final class NamedFontFamily extends FontFamily {
    public final String displayName;
    public final String name;

    public NamedFontFamily(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public final String toString() {
        return this.displayName;
    }
}
