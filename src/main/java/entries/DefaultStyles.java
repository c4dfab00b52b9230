/*
 * Singleton that also keeps DefaultNavigationHost.DEFAULT in a static field.
 */
package entries;

import conversation.ui.DefaultNavigationHost;

public final class DefaultStyles {
    public static final DefaultStyles INSTANCE = new DefaultStyles();
    public static final DefaultNavigationHost defaultTheme = DefaultNavigationHost.DEFAULT;
}
