/*
 * Holds one shared TextFragmentHost, created when Holder is first initialized.
 */
package entries;

public final class Holder {
    public static final TextFragmentHost host = new TextFragmentHost();
}
