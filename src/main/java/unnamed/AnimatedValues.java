/*
 * Holds the state objects of one enter/exit animation: two float channels and an origin, each
 * paired with an active flag. All six fields are final, so the holders stay fixed while their
 * contents change.
 */
package unnamed;

/** The channels of an enter/exit animation, each an active flag state and a value state. */
public final class AnimatedValues {
    public final MutableState firstActive, secondActive, originActive, originValue;
    public final FloatValue firstValue, secondValue;

    public AnimatedValues(MutableState firstActive, FloatValue firstValue, MutableState secondActive, FloatValue secondValue, MutableState originActive, MutableState originValue) {
        this.firstActive = firstActive;
        this.firstValue = firstValue;
        this.secondActive = secondActive;
        this.secondValue = secondValue;
        this.originActive = originActive;
        this.originValue = originValue;
    }
}
