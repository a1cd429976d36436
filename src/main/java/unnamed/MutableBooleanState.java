/*
 * Holds two observable states: one seeded with the given boolean, the other starting false.
 */
package unnamed;

public final class MutableBooleanState implements BooleanState {
    public final MutableState valueState;
    public final MutableState flagState;

    public MutableBooleanState(boolean value) {
        valueState = StateFactory.stateOf(value);
        flagState = StateFactory.stateOf(Boolean.FALSE);
    }
}
