/*
 * Immutable carrier for one optional Measurement that travels with a transition.
 */
package unnamed;

/** What a transition holds: its scale step, or null. */
public final class TransitionData {
    public final Measurement measurement;

    public TransitionData(Measurement measurement) {
        this.measurement = measurement;
    }
}
