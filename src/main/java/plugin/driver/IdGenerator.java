package plugin.driver;

/**
 * The native driver's load guard (plugin.sqlite.SqliteDatabase): loaded is set once the driver's
 * library is loaded and its API version checked, so that it is loaded only once.
 */
public final class IdGenerator {

    public static boolean loaded;

    public final int id;

    public IdGenerator(int id) {
        this.id = id;
    }
}
