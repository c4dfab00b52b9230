/*
 * Abstract subtype of StateRoot with no members; StateMarker extends it.
 */
package state;

public abstract class StateBase extends StateRoot {
}
