/*
 * Four shared instances of a final class with no fields, told apart only by identity.
 */
package state;

// Leaf marker types
public final class StateMarker extends StateBase {
    public static final StateMarker Idle = new StateMarker();
    public static final StateMarker Empty = new StateMarker();
    public static final StateMarker Loading = new StateMarker();
    public static final StateMarker Ready = new StateMarker();
}
