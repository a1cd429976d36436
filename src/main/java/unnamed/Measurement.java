/*
 * Carries a single immutable long, set once by the constructor and never changed.
 */
package unnamed;

/** The scale step of a transition, with its transform origin packed as in Offset. */
public final class Measurement {
    public final long position;

    public Measurement(long position) {
        this.position = position;
    }
}
