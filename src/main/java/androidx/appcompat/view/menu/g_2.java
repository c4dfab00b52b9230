package androidx.appcompat.view.menu;

/**
 * A menu shown by a cascading menu popup (appcompat's CascadingMenuPopup.CascadingMenuInfo, a
 * package-private class): b is its menu.
 */
public final class g_2 {
    public final MenuBuilder b;

    public g_2(MenuBuilder menu) {
        this.b = menu;
    }
}
