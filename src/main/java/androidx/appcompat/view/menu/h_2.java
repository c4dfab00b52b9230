package androidx.appcompat.view.menu;

/**
 * The state of a cascading menu popup (appcompat's CascadingMenuPopup, a package-private class) that
 * its submenu-hover task sets: C, whether closing a menu closes it at once (mShouldCloseImmediately).
 */
public final class h_2 {
    public boolean C;
}
