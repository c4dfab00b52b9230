package state;

/**
 * Failure variant carrying a message and its cause.
 */
public final class FailureState extends StateRoot {
    public final String message;
    public final Throwable cause;

    /**
     * Neither argument is checked, so message and cause may be null.
     */
    public FailureState(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }
}
