package state;

/**
 * Root of the state hierarchy: the markers of StateMarker (through StateBase) and FailureState.
 */
public abstract class StateRoot {
}
