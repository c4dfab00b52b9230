package reflection;

/**
 * Singleton with one mutable static slot for a cached MethodPair, which starts as null.
 */
public final class KotlinReflectCache {
    public static final KotlinReflectCache INSTANCE = new KotlinReflectCache();

    public static MethodPair cache;
}
