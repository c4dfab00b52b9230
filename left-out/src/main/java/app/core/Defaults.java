/*
 * Holds one shared constant, the default text style, taken from TextStyle.DEFAULT.
 */
package app.core;

import text.TextStyle;

public abstract class Defaults {
    public static final TextStyle defaultStyle = TextStyle.DEFAULT;
}
