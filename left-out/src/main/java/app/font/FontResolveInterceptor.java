package app.font;

public interface FontResolveInterceptor {
    boolean initialized = initialize();

    // Loads InitHolder when this interface is initialized.
    static boolean initialize() {
        InitHolder instance = InitHolder.INSTANCE;
        return true;
    }

    /**
     * By default the weight is returned unchanged.
     */
    public default FontWeight adjustWeight(FontWeight weight) {
        return weight;
    }
}
