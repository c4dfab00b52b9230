/*
 * Base type for font families, with shared constants for a generic family and for the named
 * sans-serif and monospace families.
 */
package app.font;

public abstract class FontFamily {
    public static final GenericFontFamily genericFamily = new GenericFontFamily();
    public static final NamedFontFamily sansSerif = new NamedFontFamily("sans-serif", "FontFamily.SansSerif");
    public static final NamedFontFamily monospace = new NamedFontFamily("monospace", "FontFamily.Monospace");
}
