/*
 * Defines twelve shared style constants. Each is built around a LazyProvider given a different
 * integer, from 5 to 16. Five are plain StyleSpec values; the other seven are ScopedStyle values
 * that also take a scope.
 */
package app.style;

import app.core.ScopedStyle;
import app.core.StyleScope;
import app.core.StyleSpec;

import app.provider.LazyProvider;

/**
 * The class is abstract and holds only static fields, so code uses its constants and cannot create
 * an instance directly.
 */
public abstract class StyleDefaults {

    public static final StyleSpec caption     = new StyleSpec(new LazyProvider(5));
    public static final StyleSpec subtitle    = new StyleSpec(new LazyProvider(10));
    public static final StyleSpec heading     = new StyleSpec(new LazyProvider(11));
    /**
     * Every ScopedStyle here uses StyleScope.DEFAULT. Only the provider integer tells the seven
     * apart.
     */
    public static final ScopedStyle bodyText   = new ScopedStyle(StyleScope.DEFAULT, new LazyProvider(12));
    public static final ScopedStyle footer     = new ScopedStyle(StyleScope.DEFAULT, new LazyProvider(13));
    public static final StyleSpec label       = new StyleSpec(new LazyProvider(14));
    public static final ScopedStyle hint       = new ScopedStyle(StyleScope.DEFAULT, new LazyProvider(15));
    public static final StyleSpec tooltip     = new StyleSpec(new LazyProvider(16));
    public static final ScopedStyle badge      = new ScopedStyle(StyleScope.DEFAULT, new LazyProvider(6));
    public static final ScopedStyle icon       = new ScopedStyle(StyleScope.DEFAULT, new LazyProvider(7));
    public static final ScopedStyle banner     = new ScopedStyle(StyleScope.DEFAULT, new LazyProvider(8));
    public static final ScopedStyle overlay    = new ScopedStyle(StyleScope.DEFAULT, new LazyProvider(9));
}
