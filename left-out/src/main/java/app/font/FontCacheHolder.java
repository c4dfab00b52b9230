/*
 * Holds the typeface cache that every AndroidFontLoader uses. Class initialization also constructs
 * a PlatformContext.
 */
package app.font;

import app.conversation.db.PlatformContext;
import support.BrowserCallback;

public abstract class FontCacheHolder {
    public static final BrowserCallback typefaceCache = new BrowserCallback(2);

    static {
        new PlatformContext();
    }
}
