package support;

/**
 * A holder merged by the app build; here it holds the cascading menu popup whose submenu-hover task
 * (m3.PluginCallTask mode 5) closes the previous menu.
 */
public final class DigestFactory {
    public Object popup;
}
